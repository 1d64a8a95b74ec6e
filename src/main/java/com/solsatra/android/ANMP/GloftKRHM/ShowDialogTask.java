/*
 * Builds a dialog from a prepared builder and shows it when run; it must be posted to the UI
 * thread.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.app.AlertDialog;

/**
 * Creates and shows the dialog on the thread that runs it (the UI thread).
 */
final class ShowDialogTask implements Runnable {

    final AlertDialog.Builder builder;

    ShowDialogTask(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        // Each run creates a new dialog, so running the task twice shows two dialogs.
        builder.create().show();
    }
}
