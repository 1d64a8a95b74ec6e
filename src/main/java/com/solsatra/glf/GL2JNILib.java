/*
 * Declares the native engine's calls as static methods, next to static fields the Java side fills
 * in for it. GL2JNIView's renderer calls resize when the surface changes and step once per frame.
 * The other calls report lifecycle, keys, device state and closed screens to the engine.
 */
package com.solsatra.glf;

/**
 * Java side of the native engine, the library that GL2JNIActivity.startGame2 loads.
 */
public class GL2JNILib {
	// Folder of the game's data files; notifyTrophy writes androidTrophy.dat there.
	public static String filePath = "";
	public static boolean xperiaPlay = false;
	public static boolean slideEnabled = false;

	// Plain Java: GameActivity's constructor calls it before the library is loaded.
	public static void setResourcePath(String path) {
		filePath = path;
	}

	/**
	 * Like every native method here, init throws UnsatisfiedLinkError if it is called before the
	 * library is loaded.
	 */
	public static native void init();

	public static native void resize(int width, int height);

	public static native void step();

	public static native void onPause();

	public static native void onResume();

	public static native void OnKeyDown(int keyCode);

	public static native void OnKeyUp(int keyCode);

	public static native void nativeSetXperiaPlay(boolean xperiaPlay);

	public static native void nativeIsSlideChanged(boolean slideOpen);

	public static native void nativeSetPowerAConnected(boolean connected);

	public static native void OnGLLiveClosed();

	public static native void OnIGPClosed();

	public static native void OnSplashScreenMessage(String message);
}
