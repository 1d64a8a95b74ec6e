/*
 * Stand-in for the MOGA controller SDK (com.bda.controller), a device outside the project. No
 * controller is attached, so it delivers no events by itself; a test plays the controller through
 * sendEvent, which delivers on the listener's handler as the SDK does.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller {

    private ControllerListener listener;
    private Handler handler;
    private boolean active;

    private Controller(Context context) {
    }

    public static Controller getInstance(Context context) {
        return new Controller(context);
    }

    public boolean init() {
        active = true;
        return true;
    }

    public void setListener(ControllerListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void onPause() {
        active = false;
    }

    public void onResume() {
        active = true;
    }

    public void exit() {
        active = false;
        listener = null;
        handler = null;
    }

    public void sendEvent(final Object event) {
        final ControllerListener target = listener;
        if (target == null || !active) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event instanceof KeyEvent) {
                    target.onKeyEvent((KeyEvent) event);
                } else if (event instanceof StateEvent) {
                    target.onStateEvent((StateEvent) event);
                } else {
                    target.onMotionEvent((MotionEvent) event);
                }
            }
        });
    }
}
