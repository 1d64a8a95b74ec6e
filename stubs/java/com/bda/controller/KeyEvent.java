/* Stand-in for the MOGA controller SDK's key event (see Controller). */
package com.bda.controller;

public class KeyEvent {
    private final int keyCode;
    private final int action;

    public KeyEvent(int keyCode, int action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getAction() {
        return action;
    }
}
