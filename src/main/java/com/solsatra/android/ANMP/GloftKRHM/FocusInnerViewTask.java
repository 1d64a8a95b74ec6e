/*
 * A Runnable that, when run, asks the FakeEditText's inner view to take focus.
 */
package com.solsatra.android.ANMP.GloftKRHM;

final class FocusInnerViewTask implements Runnable {

    final FakeEditText editText;

    FocusInnerViewTask(FakeEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.innerView.requestFocus();
    }

}
