/*
 * Asks the push service to register this app and logs the extras of notification intents. Nothing
 * here stores a registration or acts on a notification.
 */
package com.solsatra.android.ANMP.GloftKRHM.PushNotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Push notifications through the platform's push service, which is outside the project.
 */
public class C2DMAndroidUtils {

    private static final String TAG = "C2DM";

    // Asks the push service for a registration of this app.
    public static void Init(Context context) {
        Intent register = new Intent("com.google.android.c2dm.intent.REGISTER");
        // Setting the package makes the intent explicit, aimed at the service package.
        register.setPackage("com.google.android.gsf");
        // The "app" extra is a broadcast PendingIntent that identifies the requesting app. Recent
        // API levels require a mutability flag on PendingIntents.
        register.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        try {
            // If starting the service throws, for example with an IllegalStateException or
            // SecurityException, the error is only logged and the game goes on.
            context.startService(register);
        } catch (Exception e) {
            Log.e(TAG, "registration request failed: " + e);
        }
    }

    // Takes the intent of a notification that brought the game to the front.
    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "notification intent: " + intent.getExtras());
    }
}
