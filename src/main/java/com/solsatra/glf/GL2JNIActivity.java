/*
 * Hosts a native game. On the first onStart it loads the JNI library, creates a wake lock, calls
 * GL2JNILib.init, builds a GL2JNIView inside a full-screen RelativeLayout and sets gameStarted;
 * after that it forwards lifecycle, key and configuration events to GL2JNILib. The static
 * s-prefixed methods reach the activity through the static instance field, which startGame2 sets,
 * so they only work once the game has started. isWifiOn and isOtherNetAlive use the managers
 * stored by onCreate. The paused flag pairs each native onPause with one native onResume.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftKRHM.GLiveHTML.GLLiveActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Array;

public class GL2JNIActivity extends Activity {
	private static final String TAG = "GLF";

	/**
	 * Both are replaced by each createView call, and static callers such as sGLLiveWelcome pass
	 * layout to the welcome popup.
	 */
	public static GL2JNIView view;
	public static RelativeLayout layout;	

	/**
	 * Created in startGame2 as a full wake lock; none of the methods here acquire or release it.
	 */
	static PowerManager.WakeLock wakeLock;
	
	public static ConnectivityManager connectivityManager;
	public static WifiManager wifiManager;
	
	/**
	 * Set by startGame2 only while it is null, so the first activity to start stays here; most
	 * static s-methods, IsWifiEnabled and EnableOrientation dereference it.
	 */
	public static GL2JNIActivity instance = null;
	/**
	 * Stays 1.0 unless createView finds a 2560 by 1504 display, where it becomes 0.75;
	 * getScreenWidth and getScreenHeight multiply the display size by it.
	 */
	public static float scale = 1.0f;
	public static boolean keepScreenOn = false;
	static NetworkInfo activeNetworkInfo = null;

	public static boolean exitRequested = false;
	public static boolean xperiaPlay = false;
	public static boolean specialKeyDevice = false;
	private boolean accelerometerEnabled;
	private Handler handler = new Handler();
	public static boolean gameStarted = false;
	/**
	 * Read by System.loadLibrary in startGame2, so setLibraryName only takes effect when called
	 * before the first onStart.
	 */
	String libraryName = "gl2jni";	
	/**
	 * True between a native onPause and the matching native onResume, so each is sent once even
	 * when lifecycle callbacks repeat.
	 */
	public boolean paused = false;

	private Process process = null;
	// Set once the touchpad pointer mode has been configured on the first user interaction.
	protected static boolean touchpadConfigured = false;

	/**
	 * Reports only whether the Wifi-type network is connected, not whether the radio is on, and
	 * unlike isWifiOn it ignores other networks.
	 */
	public static boolean IsWifiEnabled() {
		ConnectivityManager cm = (ConnectivityManager) (instance.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo niWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return niWifi.isConnected();
	}

	/**
	 * Ignored below Gingerbread, before startGame2 has set instance, or while gameStarted is
	 * false, so early requests are dropped, not queued.
	 */
	public static void SetOrientation(int nOrientation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && instance != null && gameStarted) {
			instance.setRequestedOrientation(nOrientation);
		}
	}

	public final void enableAccelerometer(boolean enabled, float frequency) {
		System.out.print("enableAccelerometer " + enabled + ": " + frequency + " Hz");
		accelerometerEnabled = enabled;
	}

	private static void updateAccelerometer() {
	}

	/**
	 * Ordinary devices use hardKeyboardHidden; only the special device reaches the Build.ID test
	 * below.
	 */
	private int getKeyboardHiddenState(Configuration newConfig) {
		if(!isXperiaPlay())
			return newConfig.hardKeyboardHidden;
		
		// For an 11-character Build.ID the last three characters are parsed: an ending of 150
		// gives 150 < 184 and keeps hardKeyboardHidden, while 200 or an ID of any other length
		// uses navigationHidden; an ending that is not digits makes parseInt throw.
		if(Build.ID.length() == 11 && Integer.parseInt(Build.ID.substring(8)) < 184) {
			return newConfig.hardKeyboardHidden;				
		} else {
			return newConfig.navigationHidden;
		}
	
	}

	private void saveInt(String key, int value) {
		// sGetStoredInt and sPutStoredInt use the same "MySavedData" file, so all their keys share
		// one namespace.
		SharedPreferences settings = getSharedPreferences("MySavedData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Reads the same MySavedData file as saveInt and sGetStoredInt and returns def when the key is
	 * absent.
	 */
	private int loadInt(String key, int def) {
		SharedPreferences savedData = getSharedPreferences("MySavedData", Context.MODE_PRIVATE);
		return savedData.getInt(key, def);
	}

	private void handleVisibilityChange(boolean visible) {
		if (visible && accelerometerEnabled) {
		}
	}

	/**
	 * Null or empty URLs are ignored; a failure to start the view intent, such as no app handling
	 * the URI, is printed and not rethrown.
	 */
	public void launchBrowser(final String sUrl) {
		if (sUrl != null && sUrl.length() > 0) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Forwards to getKeyboardText, which returns null here unless a subclass overrides it; needs
	 * instance to be set.
	 */
	public static byte[] sGetKeyboardText() {
		return instance.getKeyboardText();
	}

	public byte[] getKeyboardText() {
		Log.d("GAME", "GL2JNIActivity.ShowKeyboard not implemented! return null;");
		return null;
	}

	public void showKeyboard(int nCurrOption, String sPrompt) {
		Log.d("GAME", "GL2JNIActivity.ShowKeyboard not implemented!");
	}

	/**
	 * nInitMode is accepted but not passed on; only the option and prompt reach showKeyboard.
	 */
	public static void sShowKeyboard(int nCurrOption, String sPrompt, int nInitMode) {
		instance.showKeyboard(nCurrOption, sPrompt);
	}

	public void setResourcePath(String path) {
		GL2JNILib.setResourcePath(path);
	}

	/**
	 * Assigns a new static view and layout on every call. The view is added filling and centered
	 * in the layout, set as the content and given focus so key events reach it.
	 */
	public void createView() {
		Log.d("GLF", "GL2JNIActivity::createView");
		// Create view
		view = new GL2JNIView(getApplication(), false);
		final WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		final int width = windowManager.getDefaultDisplay().getWidth();
		final int height = windowManager.getDefaultDisplay().getHeight();
	
		// Only this exact size is scaled: the surface becomes 1920 by 1128 (2560*0.75, 1504*0.75)
		// while the view still fills the screen, and scale stays 0.75 for the screen-size getters.
		if(width == 2560 && height == 1504)
		{
			scale = 0.75f;
			view.getHolder().setFixedSize((int)(width * scale), (int)(height * scale));
		}

		
		layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(view, params);
		setContentView(layout);
		view.requestFocus();
	}

	/**
	 * Any Exception from the popup is swallowed, so a failed welcome does not interrupt the
	 * caller.
	 */
	private void showWelcomePopup() {
		try {
			GLLiveActivity.popupWelcomeUser(this, layout);
		} catch (Exception e) {

		}
	}

	/* Start the game and let it know that we're alive */
	private void startGame2() {
		// This guard lets both onStart and onResume call here while setup runs once; sExitGame
		// clears gameStarted, which lets setup run again.
		if (gameStarted)
			return;
		Log.d("ZEUS", "startGame");

		if (instance == null) {
			instance = this;
		}

		// The library has to be loaded before the GL2JNILib calls below, so that their native code
		// can be resolved.
		System.loadLibrary(libraryName);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		PowerManager pm = (PowerManager) (instance.getSystemService(Context.POWER_SERVICE));
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GL2JNIActivity");

		// Call Native Init
		GL2JNILib.init();
		createView();

		gameStarted = true;

		// The special-device branch tells the native side about the device and its starting slide
		// state, counting the slide as open when navigationHidden is NAVIGATIONHIDDEN_NO; other
		// devices only get the false flag.
		if(isXperiaPlay()) {
			Log.d("ZEUS", "GL2JNILib.nativeSetXperiaPlay(true);");
			
			GL2JNILib.nativeSetXperiaPlay(true);

			GL2JNILib.xperiaPlay = true;

			Configuration newConfig = instance.getResources().getConfiguration();

			boolean slideOpen = isXperiaPlay() && newConfig.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO;
			Log.d("ZEUS","isSlide "+ (slideOpen ? "true" : "false") );

			GL2JNILib.nativeIsSlideChanged(slideOpen);
			
			xperiaPlay = true;


		} else {
			Log.d("ZEUS", "GL2JNILib.nativeSetXperiaPlay(false);");
			GL2JNILib.nativeSetXperiaPlay(false);
			GL2JNILib.xperiaPlay = false;

		}
	}

	// CAREFUL!!! This function is NOT the same as isXperiaPlay()!!
	private boolean isSlideKeyboard()
	{
		// Applies the same open-slide test that startGame2 uses; needs instance to be set.
		Configuration newConfig = instance.getResources().getConfiguration();
		return isXperiaPlay() && (newConfig.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO);
	}

	// Asks the window's view root, via reflection, to process touchpad position events.
	private void configureTouchpad() {
		Object viewParent;
		try
		{
			View rootView = getWindow().getDecorView().getRootView();
			if (rootView == null) {
				System.out.println("root is null");
				return;
			}
			viewParent = rootView.getParent();
			if (viewParent == null) {
				return;
			}
		}
		catch (Exception pe)
		{
			System.out.println("Unable to set processTouchpadAsPointer: " + pe.toString());
			return;
		}
		try
		{
			Class[] innerArgs = new Class[1];
			innerArgs[0] = Boolean.TYPE;
			// The method is looked up by name on the parent's runtime class and invoked with true;
			// a missing method or a failed call is silently ignored. onUserInteraction repeats
			// this logic inline.
			viewParent.getClass().getMethod("setProcessPositionEvents", innerArgs).invoke(viewParent, new Object[] { true });
		}
		catch (Exception e)
		{

		}
	}
	
	/**
	 * canStartGame returns true here; a subclass can return false to hold back startup, and
	 * onResume retries through the same check.
	 */
	@Override
	protected void onStart () {
		super.onStart();
		if(canStartGame())
		{
			startGame2();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.i("GLF","GL2JNIActivity::onResume");
		
		if(canStartGame()) {
			Log.i("GLF","GL2JNIActivity::onResume(), startGame()");
			startGame2();		
			if (view != null) {
				Log.i("GLF","GL2JNIActivity::onResume(), m_view.onResume()");
				handleVisibilityChange(true);
				view.resumeView();
				view.requestFocus();
			}		
			Log.i("GLF","GL2JNIActivity::onResume(), GL2JNILib.onResume() GL2JNIView.sbIsFocused = " + GL2JNIView.sbIsFocused);
			// The native side is resumed only when onPause paused it and the view reports focus;
			// otherwise paused stays true, so a later onResume can still send the resume.
			if(gameStarted && paused && GL2JNIView.sbIsFocused) {
				Log.i("GLF","GL2JNIActivity::onResume(), GL2JNILib.onResume()");
				GL2JNILib.onResume();
				paused = false;
			}
		}
	}

	/**
	 * moveTaskToBack(true) moves the whole task back even when this activity is not its root.
	 */
	public static void sSendToBackground() {
		instance.moveTaskToBack(true);
	}

	/**
	 * Runs when the activity is not already finishing, or when exitRequested forces it; clearing
	 * gameStarted allows a later restart, and the exit itself is posted through exitGame.
	 */
	public static void sExitGame() {
		instance.handleVisibilityChange (false);

		if(!instance.isFinishing() || exitRequested)
		{
			Log.d("GLF", "ExitGame");

			gameStarted = false;
			instance.exitGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (view != null) {
			// The soft keyboard is hidden from the focused window before the view pauses; with no
			// focused view it is left alone.
			InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE ); 
			if (imm != null && getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			view.pauseView();
			handleVisibilityChange(false);
		}
		// The paused flag keeps GL2JNILib.onPause to one call per pause and tells onResume to send
		// the matching resume.
		if(gameStarted && !paused) {
			GL2JNILib.onPause();
			paused = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Killing the process when this activity is the task root also resets static state such as
		// instance and gameStarted for the next launch.
		if (this.isTaskRoot()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public static boolean keepScreenOn() {
		return false;
	}

	public static void sKeepScreenOn(boolean val) {
		keepScreenOn = val;
	}

	/**
	 * Posts ExitGameRunnable to the handler created with this activity, so the exit runs later on
	 * that handler's thread, not inside the caller.
	 */
	public void exitGame() {
		handler.post(new ExitGameRunnable(this));
	}

	public final void setLibraryName(String n) {
		libraryName  = n;
	}

	@Override
	public void onUserInteraction() {
		// The touchpad configuration only has to be done once.
		if(!touchpadConfigured) {
			try
			{
				View rootView = getWindow().getDecorView().getRootView();
				if (rootView == null) {
					System.out.println("root is null");
				}
				else
				{
					Object viewParent = rootView.getParent();
					if (viewParent != null)
					{
						try
						{
							Class[] innerArgs = new Class[1];
							innerArgs[0] = Boolean.TYPE;
							viewParent.getClass().getMethod("setProcessPositionEvents", innerArgs).invoke(viewParent, new Object[] { true });
						}
						catch (Exception e)
						{
	
						}
					}
				}
			}
			catch (Exception pe)
			{
				System.out.println("Unable to set processTouchpadAsPointer: " + pe.toString());
			}
			// Set after the first attempt whether or not the root, the parent or the reflective
			// call worked, so the setup is tried once per process.
			touchpadConfigured = true;
		}
	}

	/**
	 * Scaled by scale: on the 2560-wide display this returns 2560*0.75 = 1920, and elsewhere the
	 * raw width.
	 */
	public final int getScreenWidth() {
		return (int) (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * scale);
	}

	public final int getScreenHeight() {
		return (int) (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * scale);
	}

	public String getGameCode() {
		return "";
	}

	public int getLanguageCode() {
		return 0;
	}
	
	static public void sBrowserLaunch(String url){
		instance.launchBrowser(url);
	}



	public boolean canStartGame() {
		return true;
	}
	
	/**
	 * On each key-down, a match with one of two listed model names or with API level 12 or 13 sets
	 * specialKeyDevice. The flag is not cleared here, and the event is dispatched normally either
	 * way.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			String handsetName = Build.MODEL.toLowerCase();
			if(handsetName.equals("adr6330vw") || handsetName.equals("adr6425lvw") || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
			{
				specialKeyDevice = true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		
		// Volume keys return false so the system still changes the volume; every other key goes to
		// the native side and is reported as handled.
		boolean isSupportedKey = true;
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
        	isSupportedKey = false;
		}
		else {
			String deviceType = Build.MANUFACTURER + "_" + Build.MODEL;

			// BACK with scan code 305, or with 304 on a build whose manufacturer_model contains
			// the listed model string, is forwarded as code 1004 instead of keyCode.
			if(keyCode == KeyEvent.KEYCODE_BACK && (event.getScanCode() == 305 || (event.getScanCode() == 304 && ( deviceType.indexOf("SO-01D") != -1 )) )) {
				
				GL2JNILib.OnKeyDown(1004);
			}
			else {
				GL2JNILib.OnKeyDown(keyCode);
			}
				
		}
				
		return isSupportedKey;
	}

	/**
	 * Mirrors onKeyDown, so each key sent down natively is released with the same code.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {		
		boolean isSupportedKey = true;
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
        	isSupportedKey = false;
		}
		else {
			String deviceType = Build.MANUFACTURER + "_" + Build.MODEL;
			if(keyCode == KeyEvent.KEYCODE_BACK && (event.getScanCode() == 305 || (event.getScanCode() == 304 && ( deviceType.indexOf("SO-01D") != -1 )) )) {
				
				GL2JNILib.OnKeyUp(1004);
			}
			else {
				GL2JNILib.OnKeyUp(keyCode);
			}
		}
		
		return isSupportedKey;
	}

	// GLLive
	public void launchGLLive(int glliveLangCode, String gameCode, String glliveName) {		
		try {

			// Negative language codes are clamped to 0. The target is the package name plus
			// .GLiveMain; glliveName is not put into the intent, and any Throwable, including a
			// missing activity, is printed.
			if(glliveLangCode < 0) {
				glliveLangCode = 0;
			}

			String launchClassFullPath = getPackageName() + ".GLiveMain";
			Intent in = new Intent();
			in.setClassName(getPackageName(), launchClassFullPath);
			in.putExtra("language", glliveLangCode);
			in.putExtra("gginame", gameCode);

			Log.d(TAG, "startActivity: " + launchClassFullPath);
			startActivity(in);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	// G+ In-Game Page
	public void launchIGP(int igpLangCode, String gameCode) {
		if(igpLangCode < 0) {
			igpLangCode = 0;
		}

		// Class.forName checks that each candidate exists before it is started,
		// IGPFreemiumActivity first and then IGPActivity. A missing class falls through silently;
		// other Throwables are printed and also fall through. If neither activity starts, nothing
		// else happens.
		try {
			String IGPFreemiumActivityClassName = getPackageName() + ".IGPFreemiumActivity";
			Class.forName(IGPFreemiumActivityClassName);
			Intent in = new Intent();
			in.setClassName(getPackageName(), IGPFreemiumActivityClassName);
			in.putExtra("language", igpLangCode);
			in.putExtra("gamecode", gameCode);
			Log.d(TAG, "startActivity: " + IGPFreemiumActivityClassName);
			startActivity(in);
			return;
		} catch (ClassNotFoundException e) {		
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

		try {
			String IGPActivityClassName = getPackageName() + ".IGPActivity";
			Class.forName(IGPActivityClassName);
			Intent in = new Intent();
			in.setClassName(getPackageName(), IGPActivityClassName);
			in.putExtra("language", igpLangCode);
			in.putExtra("gamecode", gameCode);
			Log.d(TAG, "startActivity: " + IGPActivityClassName);
			startActivity(in);
			return;
		} catch (ClassNotFoundException e) {			
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	// G+ In-Game Page - End

	public String getOBBFilename(boolean main) {
		return "";
	}
	
	/**
	 * Joins the external storage root with Android/obb and a fixed package directory.
	 */
	public static String getOBBFolder() {
		return Environment.getExternalStorageDirectory() + "/Android/obb/com.solsatra.android.ANMP.GloftKRHM";
	}
	
	public static String sGetOBBFilename(boolean main) {
		return instance.getOBBFilename(main);
	}	
	public static boolean isOtherNetAlive() {
        
		// Needs connectivityManager from onCreate and caches the active network in
		// activeNetworkInfo; true only for a connected active network whose type is not Wifi.
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null && 
		activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI &&
		activeNetworkInfo.isConnected();
	}

	public static boolean isWifiOn() {
        
        // The result is true for any connected network: Wifi enabled and connected, or another
        // active network through isOtherNetAlive; mobile data with Wifi off, for example, gives
        // true.
        boolean wifiConnected = connectivityManager != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ?
        		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() : false;
        
        return (wifiManager.isWifiEnabled() && wifiConnected) ||
                        isOtherNetAlive();
    }
	
	/**
	 * Same MySavedData file as loadInt and saveInt; returns def when the key is missing, and needs
	 * instance to be set.
	 */
	public static int sGetStoredInt(String key, int def) {
		SharedPreferences savedData = instance.getSharedPreferences("MySavedData", Context.MODE_PRIVATE);
		return savedData.getInt(key, def);
	}

	public static void sPutStoredInt(String keyname, int keyval) {
		SharedPreferences settings = instance.getSharedPreferences("MySavedData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(keyname, keyval);
		editor.commit();
	}	

	public static long sGetMilliseconds() {
		return System.currentTimeMillis();
	}
	
	public static String sGLLiveGetUsername() {
		return instance.getGLLiveUsername();
	}

	public static String sGLLiveGetPassword() {
		return instance.getGLLivePassword();
	}

	public static int sIsKeyboardVisible() {
		Log.d("GAME","GL2JNIActivity.sIsKeyboardVisible");
		return instance.isKeyboardVisible();
	}

	public int isKeyboardVisible() {
		Log.d("GAME","GL2JNIActivity.IsKeyboardVisible not implemented! return 0;");
		return 0;
	}

	/**
	 * Posts to the UI thread, so callers on other threads can raise a toast.
	 */
	public static void sShowToast(String str){
		instance.runOnUiThread(new ToastRunnable(str));
	}

	public static void sLaunchWelcomeScreen(int languageCode) {
		instance.showWelcomeScreen(languageCode);
	}
	/**
	 * Static form of showWelcomePopup, using instance and the static layout; exceptions are
	 * swallowed.
	 */
	public static void sGLLiveWelcome() {
		try {
			GLLiveActivity.popupWelcomeUser(instance, layout);
		} catch (Exception e) {

		}
	}
	
	public void showWelcomeScreen(int languageCode) {

	}
	
	public static void sGLLiveLaunch(final int glliveLangCode, final String gameCode, final String glliveName) {
		GL2JNIActivity.instance.launchGLLive(glliveLangCode, gameCode, glliveName);
	}
	
	public String getGLLiveUsername() {
		return "overrideFail";
	}

	public String getGLLivePassword() {
		return "overrideFail";
	}

	public void onGLLiveClosed() {
		Log.d("GAME","GL2JNIActivity.OnGLLiveClosed");
		GL2JNILib.OnGLLiveClosed();
	}

	public static void sIGPLaunch(final int igpLangCode, final String gameCode) {
		GL2JNIActivity.instance.launchIGP(igpLangCode, gameCode);
	}
	
	public void onIGPClosed() {
		Log.d("GAME","GL2JNIActivity.OnIGPClosed");
		GL2JNILib.OnIGPClosed();
	}
	
	public static void sGLLiveNotifyTrophy(int trophyCode)
	{
		GL2JNIActivity.instance.notifyTrophy(trophyCode);
	}

	public void notifyTrophy(int trophyCode)
	{
		// The trophy count is the array length of the static number_trophy field on GLiveMain,
		// read by reflection; if the class or field is missing it stays 0.
		int _number_trophy = 0;
		try {
			String path = getPackageName() + ".GLiveMain";
			Class<?> s = Class.forName(path);
			_number_trophy = Array.getLength(s.getField("number_trophy").get(null));
		} catch (Exception e) {
		}

		// Any exception while reading, parsing or writing is logged, not rethrown.
		try
		{
			if (trophyCode >= 0 && trophyCode <= _number_trophy)
			{
				int[] trophyValues = new int[_number_trophy];
				int i;

				// Slots start at 0x7f and saved lines then overwrite them in order: with 3
				// trophies and a file holding 1 and 5 the array is [1, 5, 0x7f], and notifying
				// code 2 rewrites the file as 1, 5, 1, one value per line.
				for (i = 0; i < trophyValues.length; ++i)
				{
					 trophyValues[i] = 0x7f;					 
				}
				
				final String trophyPath = GL2JNILib.filePath + "/androidTrophy.dat";
				File androidTrophy = new File(trophyPath);

				i = 0;
				if (androidTrophy.exists())
				{
					BufferedReader reader = new BufferedReader(new FileReader(trophyPath));
					try
					{
						while (reader.ready())
						{
							String s = reader.readLine();
							trophyValues[i] = Integer.parseInt(s);
							++i;
						}
					}
					finally
					{
						reader.close();
					}
				}
				else
				{
					androidTrophy.createNewFile();
				}

				trophyValues[trophyCode] = 1;

				// Opened with append false, so the whole file is replaced by the full array.
				FileWriter writer = new FileWriter(androidTrophy, false);

				for (i = 0; i < trophyValues.length; ++i)
				{
					writer.append(String.valueOf(trophyValues[i]));
					writer.append('\n');
				}

				writer.flush();
				writer.close();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG,"Notify Trophy Error ........................." + e.getMessage());
		}
	}

	public static void sShowAlert(final String title, final String msg, final String nativeIdentifier)
	{
		// msg and title are passed to AlertRunnable in that order, the reverse of this method's
		// parameters, and the runnable runs on the UI thread.
		instance.runOnUiThread(new AlertRunnable(msg, title, nativeIdentifier));
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * True only when the device configuration asks for D-pad navigation and no keyboard, and
	 * manufacturer_model contains one of the listed model strings; each call also logs the device
	 * string.
	 */
	public final boolean isXperiaPlay() {
		
		String build = Build.MANUFACTURER + "_" + Build.MODEL;
		Log.d(TAG,"deviceType " + build); 
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		return (info.reqNavigation == Configuration.NAVIGATION_DPAD &&
			info.reqKeyboardType == Configuration.KEYBOARD_NOKEYS &&
			(build.indexOf("R800") != -1 || build.indexOf("R800x") != -1 || build.indexOf("R800i") != -1 || build.indexOf("SO-01D") != -1 || build.indexOf("R800a") != -1 ));
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		Log.d("ZEUS","@@@@getNavigationHidden(newConfig) = "+ newConfig.navigationHidden);
		
		// HARDKEYBOARDHIDDEN_NO marks the slide open and YES marks it closed; any other value
		// leaves the slide state unchanged. On the special device, getKeyboardHiddenState may
		// supply navigationHidden instead.
		if(
		getKeyboardHiddenState(newConfig) == Configuration.HARDKEYBOARDHIDDEN_NO)
		{
			GL2JNILib.nativeIsSlideChanged(true);

			GL2JNILib.slideEnabled = true;
			Log.d("ZEUS"," s_IsSlideEnabled(true);");
		}
		else if(getKeyboardHiddenState(newConfig) == Configuration.HARDKEYBOARDHIDDEN_YES)
		{
			GL2JNILib.nativeIsSlideChanged(false);

			GL2JNILib.slideEnabled = false;
			Log.d("ZEUS"," s_IsSlideEnabled  false");
		}

		// A configuration change arriving before the game has started runs native init and sets
		// gameStarted, so startGame2 will not initialise again.
		if (!gameStarted)
		{
			GL2JNILib.init();
			gameStarted = true;
		}
	}

	/**
	 * Uses sensor landscape when enabled and a fixed orientation otherwise; ignored below
	 * Gingerbread, and needs instance to be set.
	 */
	static public void EnableOrientation(boolean bEnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (bEnable)
				instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else
				instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
	}
	
	/**
	 * Only the context and the two system managers are set here; instance is assigned later in
	 * startGame2, so static helpers that rely on it work after onStart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,"GL2JNIActivity::onCreate");


		SUtils.setContext(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

	}
}
