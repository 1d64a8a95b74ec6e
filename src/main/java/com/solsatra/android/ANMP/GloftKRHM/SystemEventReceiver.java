/*
 * Stamps GameActivity.lastEventTime on every broadcast it receives and sets
 * GameActivity.resumeOnFocus when the screen turns off; GameActivity reads both statics.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the system events that GameActivity registers for. After the screen goes off, the
 * first focus gain (after unlocking) resumes the game once.
 */
final class SystemEventReceiver extends BroadcastReceiver {

    final GameActivity activity;

    SystemEventReceiver(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameActivity.lastEventTime = System.currentTimeMillis();
        // Other actions only update the time. The flag is set here but never cleared here, so
        // clearing it is up to GameActivity.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            GameActivity.resumeOnFocus = true;
        }
    }
}
