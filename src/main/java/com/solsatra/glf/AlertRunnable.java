/*
 * Holds an alert's texts and, when run, shows a titled dialog with one button over whichever
 * activity GL2JNIActivity.instance holds at that moment.
 */
package com.solsatra.glf;

import android.app.AlertDialog;

/**
 * Shows the engine's alert; as in GameActivity.ShowAlert, the third value is the text of its one
 * button, which dismisses the dialog.
 */
class AlertRunnable implements Runnable {
	private final String message;
	private final String title;
	private final String buttonText;

	/**
	 * The message comes first and the title second, so passing them title-first puts the title in
	 * the body.
	 */
	AlertRunnable(String message, String title, String buttonText) {
		this.message = message;
		this.title = title;
		this.buttonText = buttonText;
	}

	public void run() {
		new AlertDialog.Builder(GL2JNIActivity.instance)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, null)
				.show();
	}
}
