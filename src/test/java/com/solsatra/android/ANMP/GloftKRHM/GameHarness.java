/*
 * startGame resets static state, builds and resumes GameActivity, runs the installer activity the
 * game asked for, feeds its answer back and then gives the window focus. What reached the engine
 * is read back from a file named by an environment variable, one call per line, as in
 * OnKeyDown(96).
 */
package com.solsatra.android.ANMP.GloftKRHM;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftKRHM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNIView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part: starts GameActivity the way Android would, runs the installer it asks for
 * and hands the installer's result back before the game resumes.
 */
public final class GameHarness {

    /**
     * KRHM_ENGINE_LOG must be set before this class is used, because new File(null) throws
     * NullPointerException while the class initializes.
     */
    private static final File ENGINE_LOG = new File(System.getenv("KRHM_ENGINE_LOG"));

    private GameHarness() {
    }

    /** GameActivity created and resumed, its installer run; the game has started when it answered 1. */
    public static ActivityController<GameActivity> startGame() {
        resetStatics();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        runInstaller(game);
        // Focus comes last because the game resumes its engine when it gains focus, not in
        // onResume alone.
        game.windowFocusChanged(true);
        idle();
        return game;
    }

    /** Runs the UI thread's pending work, then reports the window's focus as Android would. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // This step is skipped while no game exists. Otherwise the shadow's current focus is set
        // to the view that really holds focus in the decor, so getCurrentFocus matches it.
        if (GL2JNIActivity.instance != null) {
            shadowOf(GL2JNIActivity.instance).setCurrentFocus(GL2JNIActivity.instance.getWindow().getDecorView().findFocus());
        }
    }

    /** Runs the installer that GameActivity started and delivers its answer; returns the answer. */
    public static int runInstaller(ActivityController<GameActivity> game) {
        // getNextStartedActivity consumes the request, so a second call would return the next
        // start or null.
        Intent request = shadowOf(game.get()).getNextStartedActivity();
        ActivityController<GameInstaller> installer = Robolectric.buildActivity(GameInstaller.class, request).setup();
        int resultCode = shadowOf(installer.get()).getResultCode();
        Intent resultData = shadowOf(installer.get()).getResultIntent();
        // The game goes to the background while the installer is in front and then comes back. The
        // result is delivered after restart and before resume, the same order Android uses for
        // onActivityResult.
        game.pause().stop().restart();
        shadowOf(game.get()).receiveResult(request, resultCode, resultData);
        // Android does not resume an activity that finished while it was away.
        if (!game.get().isFinishing()) {
            game.resume();
        }
        return resultCode;
    }

    /** Static state lives as long as the sandbox; each start begins from a fresh process's values. */
    public static void resetStatics() {
        GL2JNIActivity.gameStarted = false;
        GL2JNIActivity.exitRequested = false;
        GL2JNIActivity.instance = null;
        GL2JNIActivity.view = null;
        GL2JNIView.pendingExit = false;
        GL2JNIView.sbIsFocused = false;
        GameInstaller.sbStarted = false;
        GameActivity.resumeOnFocus = false;
        GameActivity.powerAConnected = false;
        SplashScreenActivity.currentLanguage = 0;
        // These fields are set by name, so a renamed field fails here when the tests run, not when
        // they are built.
        ReflectionHelpers.setStaticField(GameActivity.class, "installerRequired", true);
        ReflectionHelpers.setStaticField(GameActivity.class, "billingInitialized", false);
        ReflectionHelpers.setStaticField(GameActivity.class, "pushInitialized", false);
        clearEngine();
    }

    public static void clearEngine() {
        ENGINE_LOG.delete();
    }

    /** What reached the engine stand-in since the last clearEngine. */
    public static List<String> engineLines() {
        try {
            // A missing file means nothing was recorded since clearEngine, so an empty list is
            // returned; a read error fails the test as an AssertionError.
            return ENGINE_LOG.exists() ? Files.readAllLines(ENGINE_LOG.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
