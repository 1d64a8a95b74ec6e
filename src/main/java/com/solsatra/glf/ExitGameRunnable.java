/*
 * Holds one activity from construction and finishes it when run; it does nothing beyond calling
 * finish().
 */
package com.solsatra.glf;

/**
 * Posted by exitGame to the activity's handler, so the activity finishes on the UI thread.
 */
public class ExitGameRunnable implements Runnable {
	private final GL2JNIActivity activity;

	public ExitGameRunnable(GL2JNIActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
