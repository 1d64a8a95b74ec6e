/*
 * A one-pixel focusable view that claims to be a text editor, so the soft keyboard can be opened
 * over the game and its typing collected in a buffer. ShowKeyboard remembers the view that had
 * focus, clears text and seeds the buffer with the title. It also posts focus tasks around the
 * request to show the keyboard. appendText and deleteChars edit the buffer. finishEditing copies
 * the buffer into text and hides the keyboard, and hideKeyboard posts a task that deals with
 * innerView. Callers read text and currentText directly, since both are public.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * The hidden text field that the soft keyboard types into. While it holds focus the keyboard
 * counts as shown; text is what was typed when editing finished.
 */
public class FakeEditText extends View {

    private final GameActivity activity;
    public String text = null;
    public StringBuilder currentText = new StringBuilder();
    public View innerView = null;
    public final View inputField;

    public FakeEditText(GameActivity activity) {
        super(activity);
        this.activity = activity;
        // inputField names this same view, so code holding either field reaches one focus target.
        this.inputField = this;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // A view without size cannot take focus.
        setMinimumWidth(1);
        setMinimumHeight(1);
    }

    /**
     * text is set to null here and stays null until finishEditing runs, so a caller can poll it
     * for the result. Both posted tasks run on the handler's thread after this method returns, in
     * the order they were posted.
     */
    public static void ShowKeyboard(FakeEditText editText, Handler handler, View currentFocus, String title) {
        editText.innerView = currentFocus;
        editText.text = null;
        editText.setKeyboardText(title);
        handler.post(new FocusTextTask(editText));
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        handler.post(new RequestFocusTask(editText));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        activity.handler.post(new FocusInnerViewTask(this));
    }

    public void setKeyboardText(String newText) {
        // A null title gives an empty buffer, so appendText does not start from null.
        currentText = new StringBuilder(newText != null ? newText : "");
    }

    void appendText(CharSequence typed) {
        currentText.append(typed);
    }

    void deleteChars(int count) {
        // Clamped at zero: deleting 5 characters from a 3-character buffer empties it, where a
        // negative length would throw.
        currentText.setLength(Math.max(0, currentText.length() - count));
    }

    void finishEditing() {
        // text is filled before the keyboard is hidden, so it is ready by the time the posted
        // focus task runs.
        text = currentText.toString();
        hideKeyboard();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        // Single-line plain text with a Done key on the keyboard.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new FakeInputConnection(this, this, false);
    }
}
