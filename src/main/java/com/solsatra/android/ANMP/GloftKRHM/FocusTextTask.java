/*
 * A Runnable that, when run, asks the FakeEditText itself to take focus.
 */
package com.solsatra.android.ANMP.GloftKRHM;

final class FocusTextTask implements Runnable {

    final FakeEditText editText;

    FocusTextTask(FakeEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.requestFocus();
    }

}
