/*
 * Prints a trace of one start instead of asserting anything: the installer's answer, the engine's
 * calls, the children of GL2JNIActivity.layout with the focused one marked, and whether the game
 * is finishing. The steps of startGame are repeated inline so the answer can be printed.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.view.View;

import com.solsatra.glf.GL2JNIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The README's start command: starts the game under Robolectric as Android would and prints what
 * it shows. A device answers process memory for the memory trim that onCreate starts; Robolectric
 * does not, so the launcher runs under the same shadow as MemoryTrimTaskTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryTrimTaskTest.ProcessMemory.class)
public class GameLauncher {

    @Test
    public void start() {
        GameHarness.resetStatics();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("== GameActivity started the installer; it answered " + GameHarness.runInstaller(controller));
        // Focus is given after the installer's result, as in startGame, because the engine resumes
        // on focus.
        controller.windowFocusChanged(true);
        GameHarness.idle();
        GameActivity game = controller.get();
        System.out.println("== what reached the engine:");
        for (String line : GameHarness.engineLines()) {
            System.out.println("   " + line);
        }
        System.out.println("== the game's layout:");
        // The null check runs on every pass, so a game that never built its layout prints an empty
        // list.
        for (int i = 0; GL2JNIActivity.layout != null && i < GL2JNIActivity.layout.getChildCount(); i++) {
            View child = GL2JNIActivity.layout.getChildAt(i);
            System.out.println("   " + child.getClass().getName() + (child.hasFocus() ? " (focused)" : ""));
        }
        System.out.println("== finishing: " + game.isFinishing());
    }
}
