/*
 * Keeps one text and, when run, shows it as a short Toast on whichever activity
 * GL2JNIActivity.instance holds at that moment.
 */
package com.solsatra.glf;

import android.widget.Toast;

/**
 * Shows the engine's text as a Toast on the running activity.
 */
class ToastRunnable implements Runnable {
	private final String text;

	ToastRunnable(String text) {
		this.text = text;
	}

	public void run() {
		Toast.makeText(GL2JNIActivity.instance, text, Toast.LENGTH_SHORT).show();
	}
}
