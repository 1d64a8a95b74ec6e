/*
 * A static, process-wide array with three slots, all starting at zero.
 */
package com.solsatra.android.ANMP.GloftKRHM;

/** The trophy table that notifyTrophy looks up by name in the game's package: three trophies. */
public class GLiveMain {
    public static int[] number_trophy = new int[3];
}
