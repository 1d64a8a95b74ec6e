/*
 * Hosts the engine's OpenGL ES 2 surface, whose renderer runs on GLSurfaceView's own thread and
 * hands each frame to the engine. Static flags carry state between that thread and the activity:
 * canPause marks frame boundaries, pendingExit turns the next frame into an exit, and sbIsFocused
 * follows window focus.
 */
package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface of the game: an OpenGL ES 2 view whose renderer drives GL2JNILib.
 */
public class GL2JNIView extends GLSurfaceView {
	// False only while a frame is being drawn; GameActivity.onPause waits for it.
	public static volatile boolean canPause = true;
	// Whether the view has window focus; GL2JNIActivity.onResume resumes the engine only then.
	public static boolean sbIsFocused = false;
	// Set by GameActivity.onStart; the next frame carries the exit out.
	public static volatile boolean pendingExit = false;

	/**
	 * The config chooser and the client version must be set before setRenderer, because
	 * GLSurfaceView rejects both once a renderer exists. Translucent asks for 8 bits per RGBA
	 * channel, a 16-bit depth buffer and no stencil.
	 */
	public GL2JNIView(Context context, boolean translucent) {
		super(context);
		if (translucent) {
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		setEGLContextClientVersion(2);
		setRenderer(new Renderer());
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void resumeView() {
		onResume();
		// The activity's onWindowFocusChanged, which may resume the game, runs before the view's.
		sbIsFocused = hasWindowFocus();
	}

	public void pauseView() {
		onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		sbIsFocused = hasWindowFocus;
	}

	private static class Renderer implements GLSurfaceView.Renderer {
		public void onDrawFrame(GL10 gl) {
			canPause = false;
			// The exit takes the place of that frame's step, so the engine does not step during
			// the frame that carries the exit.
			if (pendingExit) {
				pendingExit = false;
				GL2JNIActivity.sExitGame();
			} else {
				GL2JNILib.step();
			}
			canPause = true;
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			GL2JNILib.resize(width, height);
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}
	}
}
