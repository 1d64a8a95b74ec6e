/*
 * Reads the device's ANDROID_ID through the context that SUtils holds, so SUtils.setContext must
 * run first; the constructor keeps nothing.
 */
package com.solsatra.android.ANMP.GloftKRHM.GLUtils;

import android.content.Context;
import android.provider.Settings;

public class Device {

    public Device(Context context) {
    }

    /** This device's id: the platform's ANDROID_ID. */
    public static String getDeviceId() {
        return Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
