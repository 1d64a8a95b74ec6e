package com.solsatra.android.ANMP.GloftKRHM;

import android.view.View;

import com.solsatra.glf.GL2JNIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the game under Robolectric as Android would and prints what
 * it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() {
        GameActivity game = GameHarness.startGame().get();
        System.out.println("== what reached the engine:");
        for (String line : GameHarness.engineLines()) {
            System.out.println("   " + line);
        }
        System.out.println("== the game's layout:");
        for (int i = 0; GL2JNIActivity.layout != null && i < GL2JNIActivity.layout.getChildCount(); i++) {
            View child = GL2JNIActivity.layout.getChildAt(i);
            System.out.println("   " + child.getClass().getName() + (child.hasFocus() ? " (focused)" : ""));
        }
        System.out.println("== finishing: " + game.isFinishing());
    }
}
