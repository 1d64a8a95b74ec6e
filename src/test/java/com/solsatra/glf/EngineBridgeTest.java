/*
 * Robolectric tests that start GameActivity through GameHarness and compare the engine calls it
 * records, read back with GameHarness.engineLines, against exact lists. They cover start-up, key
 * events, pause and resume, frame steps and a deferred exit, plus the static GL2JNIActivity calls
 * the engine makes into Java: stored ints, toasts, alerts, exit and trophies. Most tests start the
 * game and then call GameHarness.clearEngine, so only the calls the test itself provokes are
 * compared. Layout, view, exitRequested, pendingExit and canPause are read as static fields of
 * GL2JNIActivity and GL2JNIView.
 */
package com.solsatra.glf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftKRHM.FakeEditText;
import com.solsatra.android.ANMP.GloftKRHM.GameActivity;
import com.solsatra.android.ANMP.GloftKRHM.GameHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {

	@Test
	public void startLoadsTheEngineAndLaysOutTheViewAndKeyboardField() {
		GameHarness.startGame();
		// Start-up must record exactly these two calls in this order; with list equality, any
		// extra or reordered call fails the test.
		assertEquals(Arrays.asList("init()", "nativeSetXperiaPlay(false)"), GameHarness.engineLines());
		// The hidden keyboard field must come first and the GL view second, with nothing else in
		// the layout, and the view must end up holding focus.
		assertEquals(2, GL2JNIActivity.layout.getChildCount());
		assertTrue(GL2JNIActivity.layout.getChildAt(0) instanceof FakeEditText);
		assertTrue(GL2JNIActivity.layout.getChildAt(1) == GL2JNIActivity.view);
		assertTrue(GL2JNIActivity.view.hasFocus());
	}

	@Test
	public void keysReachTheEngineExceptVolumeAndBackWithScanCode305BecomesCode1004() {
		GameActivity game = GameHarness.startGame().get();
		GameHarness.clearEngine();
		// KEYCODE_A is 29, so the engine receives the platform key code unchanged; both the down
		// and the up event must be consumed.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// Volume keys must return false, so the event goes on to default handling, and they add no
		// engine line to the list checked below.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(game.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
		// This constructor's last argument is the scan code; Back carrying scan code 305 is
		// expected to reach the engine as 1004 rather than as Back's own code.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 0, 305));
		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 305));
		assertEquals(Arrays.asList("OnKeyDown(29)", "OnKeyUp(29)", "OnKeyDown(1004)", "OnKeyUp(1004)"), GameHarness.engineLines());
	}

	@Test
	public void pauseAndResumeReachTheEngineOnceEach() {
		ActivityController<GameActivity> game = GameHarness.startGame();
		GameHarness.clearEngine();
		// The second pause must not add a second onPause() line.
		game.pause().pause();
		game.resume();
		assertEquals(Arrays.asList("onPause()", "onResume()"), GameHarness.engineLines());
	}

	@Test
	public void engineCallsIntoJava() {
		GameActivity game = GameHarness.startGame().get();
		GL2JNIActivity.sPutStoredInt("level", 7);
		assertEquals(7, GL2JNIActivity.sGetStoredInt("level", 0));
		// A key that was never stored gives back the caller's default, here -1.
		assertEquals(-1, GL2JNIActivity.sGetStoredInt("never stored", -1));

		GL2JNIActivity.sShowToast("Saved");
		GL2JNIActivity.sShowAlert("Title", "Message", "OK");
		// Running the main looper's queue first lets any work posted by sShowToast and sShowAlert
		// complete before the toast and dialog are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Title", shadowOf(alert).getTitle().toString());
		assertEquals("Message", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		GL2JNIActivity.sExitGame();
		// sExitGame must finish the running GameActivity.
		assertTrue(game.isFinishing());
	}

	// GameActivity keeps no trophies, so this is the engine activity's own record.
	@Test
	public void trophiesAreRecordedInTheDataFolder() throws Exception {
		// The activity is only built, not created, because getFilesDir needs nothing but its
		// context.
		GL2JNIActivity engine = Robolectric.buildActivity(GL2JNIActivity.class).get();
		File folder = engine.getFilesDir();
		GL2JNILib.setResourcePath(folder.getPath());
		engine.notifyTrophy(1);
		engine.notifyTrophy(2);
		// After trophies 1 and 2 the file must hold exactly these three lines, read from the
		// folder handed to setResourcePath.
		assertEquals("127\n1\n1\n", new String(Files.readAllBytes(new File(folder, "androidTrophy.dat").toPath())));
	}

	@Test
	public void aPendingExitIsCarriedOutOnTheNextFrame() {
		ActivityController<GameActivity> game = GameHarness.startGame();
		// The renderer is taken from GLSurfaceView's private mRenderer field so frames can be
		// drawn directly on the test thread; onDrawFrame is called with a null GL10.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(GL2JNIActivity.view, "mRenderer");
		GameHarness.clearEngine();
		renderer.onDrawFrame(null);
		// A plain frame with no exit pending must produce exactly one step() call.
		assertEquals(Arrays.asList("step()"), GameHarness.engineLines());

		GL2JNIActivity.exitRequested = true;
		// With exitRequested set, a pause, stop and restart cycle must leave pendingExit set
		// instead of finishing at once.
		game.pause().stop().restart();
		assertTrue(GL2JNIView.pendingExit);
		// The next frame must clear pendingExit, finish the activity and leave canPause true.
		renderer.onDrawFrame(null);
		assertFalse(GL2JNIView.pendingExit);
		assertTrue(game.get().isFinishing());
		assertTrue(GL2JNIView.canPause);
	}
}
