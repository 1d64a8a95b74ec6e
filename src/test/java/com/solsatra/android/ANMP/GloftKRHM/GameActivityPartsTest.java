/*
 * Runs GameActivity under Robolectric through GameHarness, and each test checks one area against
 * what the user sees or what reached the engine. Every test begins from startGame or resetStatics,
 * so tests do not depend on their order. Work on the main looper runs only when GameHarness.idle
 * is called, so each call whose effect is asserted is followed by idle.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.bda.controller.StateEvent;
import com.solsatra.android.ANMP.GloftKRHM.GLiveHTML.GLLiveActivity;
import com.solsatra.glf.GL2JNIActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityPartsTest {

    @Test
    public void textEntryThroughTheKeyboardField() {
        GameActivity game = GameHarness.startGame().get();
        GL2JNIActivity.sShowKeyboard(1, "", 0);
        // Once idle has run, the keyboard reads as visible, and because nothing has been entered
        // yet the text reads null.
        GameHarness.idle();
        assertEquals(1, GL2JNIActivity.sIsKeyboardVisible());
        assertNull(GL2JNIActivity.sGetKeyboardText());

        // Takes the hidden field's input connection with a fresh EditorInfo, so the text travels
        // the same path a soft keyboard's would.
        InputConnection input = game.fakeEditText.onCreateInputConnection(new EditorInfo());
        input.commitText("abc", 1);
        // One DEL sent as a down/up pair removes one character, turning "abc" into "ab". Enter,
        // sent as key up alone, then ends entry: the text is handed over as bytes and the keyboard
        // reads as hidden.
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        GameHarness.idle();
        assertArrayEquals("ab".getBytes(), GL2JNIActivity.sGetKeyboardText());
        assertEquals(0, GL2JNIActivity.sIsKeyboardVisible());

        // Showing the keyboard again and then passing 0 hides it without any text being entered.
        GL2JNIActivity.sShowKeyboard(1, "", 0);
        GameHarness.idle();
        GL2JNIActivity.sShowKeyboard(0, "", 0);
        GameHarness.idle();
        assertEquals(0, GL2JNIActivity.sIsKeyboardVisible());
    }

    @Test
    public void controllerEventsReachTheGame() {
        GameActivity game = GameHarness.startGame().get();
        // clearEngine drops the start-up lines, so the list holds only what the controller caused.
        GameHarness.clearEngine();
        // StateEvent(1, 1) marks the controller connected and StateEvent(1, 0) disconnected; the
        // engine hears each change as its own call.
        game.controller.sendEvent(new StateEvent(1, 1));
        GameHarness.idle();
        assertTrue(GameActivity.IsPowerAConnected());
        game.controller.sendEvent(new StateEvent(1, 0));
        // Key action 0 reaches the engine as OnKeyDown and action 1 as OnKeyUp, in the order they
        // were sent, all delivered by a single idle.
        game.controller.sendEvent(new com.bda.controller.KeyEvent(96, 0));
        game.controller.sendEvent(new com.bda.controller.KeyEvent(96, 1));
        GameHarness.idle();
        assertFalse(GameActivity.IsPowerAConnected());
        assertEquals(Arrays.asList("nativeSetPowerAConnected(true)", "nativeSetPowerAConnected(false)", "OnKeyDown(96)", "OnKeyUp(96)"),
                GameHarness.engineLines());
    }

    @Test
    public void installerMakesTheDataFolderAndTheGameReadsItBack() {
        GameActivity game = GameHarness.startGame().get();
        // startGame ran the installer, which made this folder under external storage; getGameCode
        // returns its path and the game stays open.
        File folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftKRHM");
        assertTrue(folder.isDirectory());
        assertEquals(folder.getPath(), game.getGameCode());
        assertFalse(game.isFinishing());
    }

    @Test
    public void installerThatCannotMakeTheFolderStopsTheGame() throws Exception {
        File inTheWay = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftKRHM");
        // A plain file at the folder's path keeps mkdirs from making the folder. Deleting first
        // removes a file or an empty folder left by an earlier start, so that createNewFile can
        // succeed.
        inTheWay.delete();
        inTheWay.getParentFile().mkdirs();
        assertTrue(inTheWay.createNewFile());
        try {
            // The game is built by hand instead of through startGame so the installer's answer can
            // be checked: it must be 0, and then the game finishes with nothing sent to the
            // engine.
            GameHarness.resetStatics();
            ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
            assertEquals(0, GameHarness.runInstaller(game));
            assertTrue(game.get().isFinishing());
            assertTrue(GameHarness.engineLines().isEmpty());
        } finally {
            inTheWay.delete();
        }
    }

    @Test
    public void unlockAfterScreenOffResumesOnceOnFocus() {
        ActivityController<GameActivity> game = GameHarness.startGame();
        GameHarness.clearEngine();
        // Sequence: screen off, then pause and loss of focus, then resume without focus; onResume
        // alone must not restart the engine.
        game.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        GameHarness.idle();
        game.pause();
        game.windowFocusChanged(false);
        game.resume();
        // The log is cleared after resume, so the count covers only the three focus changes: the
        // first gain resumes the game, and the loss and the second gain add nothing.
        ShadowLog.clear();
        game.windowFocusChanged(true);
        game.windowFocusChanged(false);
        game.windowFocusChanged(true);
        assertEquals(1, ShadowLog.getLogsForTag("GAME").stream().filter(l -> l.msg.equals("GameActivity::onResume")).count());
        // The engine sees one pause and one resume for the whole sequence.
        assertEquals(Arrays.asList("onPause()", "onResume()"), GameHarness.engineLines());
    }

    @Test
    public void alertButtonDismissesAndExitStopsControllerAndReceiver() {
        GameActivity game = GameHarness.startGame().get();
        // ShowAlert takes the title, the message and the button text in that order; idle lets the
        // dialog appear.
        GameActivity.ShowAlert("Title", "Message", "Close");
        GameHarness.idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHarness.idle();
        assertFalse(alert.isShowing());

        // exitGame finishes the game at once. After that, a controller connect and a screen-off
        // broadcast change nothing, which shows the game no longer listens to either.
        game.exitGame();
        assertTrue(game.isFinishing());
        game.controller.sendEvent(new StateEvent(1, 1));
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        GameHarness.idle();
        assertFalse(GameActivity.IsPowerAConnected());
        assertFalse(GameActivity.resumeOnFocus);
    }

    @Test
    public void engineLaunchesAndTheirResults() {
        GameActivity game = GameHarness.startGame().get();
        GameHarness.clearEngine();
        // The language -3 reaches the launched screen as 0, while the game code passes through
        // unchanged.
        GL2JNIActivity.sIGPLaunch(-3, "KRHM");
        Intent igp = shadowOf(game).getNextStartedActivity();
        assertEquals(IGPFreemiumActivity.class.getName(), igp.getComponent().getClassName());
        assertEquals(0, igp.getIntExtra("language", -1));
        assertEquals("KRHM", igp.getStringExtra("gamecode"));
        // receiveResult plays each screen closing; the engine hears OnIGPClosed and then
        // OnGLLiveClosed, in the order the results arrive.
        shadowOf(game).receiveResult(igp, 0, null);

        GL2JNIActivity.sGLLiveLaunch(2, "krhm", "trophies");
        Intent glive = shadowOf(game).getNextStartedActivity();
        assertEquals(GLLiveActivity.class.getName(), glive.getComponent().getClassName());
        assertEquals(2, glive.getIntExtra("language", -1));
        assertEquals("krhm", glive.getStringExtra("gginame"));
        assertEquals("trophies", glive.getStringExtra("trophies"));
        shadowOf(game).receiveResult(glive, 0, null);
        assertEquals(Arrays.asList("OnIGPClosed()", "OnGLLiveClosed()"), GameHarness.engineLines());

        // The ANDROIDCOUNTRY marker is replaced by the default locale's country, US in this run.
        // An empty address starts no activity at all.
        GL2JNIActivity.sBrowserLaunch("http://shop.example/?c=ANDROIDCOUNTRY");
        assertEquals("http://shop.example/?c=US", shadowOf(game).getNextStartedActivity().getDataString());
        GL2JNIActivity.sBrowserLaunch("");
        assertNull(shadowOf(game).getNextStartedActivity());

        // commit writes synchronously, so both names are stored before sGetOBBFilename reads them:
        // true returns the main file's name and false the patch file's.
        game.getSharedPreferences("ExpansionPrefs", 0).edit().putString("mainFileName", "main.1.obb")
                .putString("patchFileName", "patch.1.obb").commit();
        assertEquals("main.1.obb", GL2JNIActivity.sGetOBBFilename(true));
        assertEquals("patch.1.obb", GL2JNIActivity.sGetOBBFilename(false));

        // getLanguageCode follows SplashScreenActivity.currentLanguage as it stands at the moment
        // of the call.
        SplashScreenActivity.currentLanguage = 3;
        assertEquals(3, game.getLanguageCode());
    }

    @Test
    public void pushRegistersAndTakesNotificationIntents() {
        ActivityController<GameActivity> game = GameHarness.startGame();
        // Starting the game asks for push registration by starting a service with the REGISTER
        // action.
        assertTrue(shadowOf(game.get().getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> "com.google.android.c2dm.intent.REGISTER".equals(i.getAction())));
        ShadowLog.clear();
        Intent notification = new Intent().putExtra("message", "hello");
        // A new intent with a message extra is logged under the C2DM tag, and the log line
        // includes that message.
        game.newIntent(notification);
        assertTrue(ShadowLog.getLogsForTag("C2DM").get(0).msg.contains("hello"));
    }
}
