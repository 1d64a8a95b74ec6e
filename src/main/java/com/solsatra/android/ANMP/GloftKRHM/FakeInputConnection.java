/*
 * Keeps a FakeEditText in step with an input method by extending BaseInputConnection. Each commit,
 * delete or key event is first applied to the FakeEditText and then passed to the base class,
 * whose return value is what the input method receives.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

final class FakeInputConnection extends BaseInputConnection {

    final FakeEditText editText;

    public FakeInputConnection(FakeEditText editText, View targetView, boolean fullEditor) {
        super(targetView, true);
        this.editText = editText;
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        editText.appendText(text);
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The requested lengths are not used for the mirror. Instead it counts back from the end
        // through the last space, so "hello world" deletes 6 characters ("world" plus the space)
        // and leaves "hello". With no space the whole text is deleted, and empty text deletes 0.
        String s = editText.currentText.toString();
        int i = s.length() - 1;
        int deletedChars = 0;
        // count characters back to (and including) the last space
        for (; i >= 0; i--) {
            deletedChars++;
            if (s.charAt(i) == ' ') {
                break;
            }
        }

        editText.deleteChars(deletedChars);

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP handles each key press once, since a press sends both a down
        // and an up event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                editText.deleteChars(1);
            } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                editText.finishEditing();
            }
        }

        return super.sendKeyEvent(event);
    }
}
