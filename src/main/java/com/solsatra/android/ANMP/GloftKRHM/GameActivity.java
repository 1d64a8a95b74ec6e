/*
 * Hosts the native game inside an Android activity, passing lifecycle, keyboard, controller and
 * system events to GL2JNILib and opening helper activities for the native side. Start-up is gated:
 * onResume keeps launching the installer activity with request code 100 until onActivityResult
 * clears installerRequired, and only after that does canStartGame report true. The GLLive and IGP
 * screens return through the same onActivityResult under codes 500 and 400. Static flags hold
 * state shared by every instance in the process, and exitGame ends the process so that state is
 * lost on exit.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftKRHM.GLiveHTML.GLLiveActivity;
import com.solsatra.android.ANMP.GloftKRHM.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.ANMP.GloftKRHM.iab.InAppBilling;
import com.solsatra.android.ANMP.GloftKRHM.installer.GameInstaller;
import com.solsatra.glf.ExitGameRunnable;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glf.GL2JNIView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class GameActivity extends GL2JNIActivity implements ControllerListener {

    /**
     * Raised by onWindowFocusChanged just before it calls onResume itself.
     */
    static boolean focusResumePending = false;
    public static final long TIMEOUT_MS = 600000L;
    public static final float DEFAULT_SCALE = 0.25f;
    /**
     * Static, so InAppBilling.init runs once per process even when the activity is recreated;
     * onResume checks and sets it.
     */
    private static boolean billingInitialized = false;
    /**
     * Same once-per-process guard as billingInitialized, for C2DMAndroidUtils.Init in onResume.
     */
    private static boolean pushInitialized = false;
    /**
     * True until onActivityResult receives request code 100 from the installer, and set back to
     * true in onPause when the activity is finishing. canStartGame returns its negation.
     */
    private static boolean installerRequired = true;
    /**
     * Set in onCreate. ShowAlert and getActivityContext read it, so both need onCreate to have run
     * first.
     */
    public static GameActivity activeInstance = null;
    /**
     * Written only by onStateEvent; readable through IsPowerAConnected.
     */
    static boolean powerAConnected = false;
    /**
     * When true, the next gain of window focus makes onWindowFocusChanged call onResume once and
     * then clears it.
     */
    static boolean resumeOnFocus = false;
    public static long lastEventTime = 0L;
    public FakeEditText fakeEditText;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * activity. showKeyboard and exitGame post work through it.
     */
    public Handler handler;
    public Controller controller;
    /**
     * Registered in onCreate; exitGame and onDestroy each try to unregister it.
     */
    private final BroadcastReceiver systemEventReceiver;

    /**
     * Runs before onCreate, so the resource path is set from getGameCode before any lifecycle
     * callback.
     */
    public GameActivity() {
        this.fakeEditText = null;
        this.handler = new Handler();
        this.controller = null;
        this.systemEventReceiver = new SystemEventReceiver(this);
        // instance is an inherited field; it is set here at construction, while activeInstance is
        // set only once onCreate gets past its early-finish checks.
        instance = this;
        setLibraryName("KRHM");
        GL2JNILib.setResourcePath(this.getGameCode());
    }

    public static boolean IsPowerAConnected() {
        return powerAConnected;
    }

    /**
     * Static entry point: the builder is set up on the calling thread, and the dialog is shown on
     * the UI thread of activeInstance through ShowDialogTask.
     */
    public static void ShowAlert(String title, String message, String buttonText) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activeInstance);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(buttonText, new DialogDismissListener());
        activeInstance.runOnUiThread(new ShowDialogTask(alert));
    }

    /**
     * Picks one of three notice strings by language (0 to 9) and type (1 to 3). A language outside
     * 0 to 9 takes the default label, which shares case 0 and gives the EN strings. A type outside
     * 1 to 3 leaves the result empty. For example, language 3 with type 2 returns
     * SP_NOTICE_CONNECT_MOGA_2_SP.
     */
    private String getMogaNoticeText(int language, int type) {
        String text = "";
        // Each inner case leaves through break lookup, so control never falls into the next
        // language's switch.
        lookup: {
            switch(language) {
                case 0:
                default:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_EN);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_EN);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_EN);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 1:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_FR);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_FR);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_FR);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 2:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_GE);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_GE);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_GE);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 3:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_SP);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_SP);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_SP);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 4:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_IT);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_IT);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_IT);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 5:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_BR);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_BR);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_BR);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 6:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_JP);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_JP);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_JP);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 7:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_KR);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_KR);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_KR);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 8:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_SC);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_SC);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_SC);
                            break lookup;
                        default:
                            break lookup;
                    }
                case 9:
                    switch(type) {
                        case 1:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_1_RU);
                            break lookup;
                        case 2:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_2_RU);
                            break lookup;
                        case 3:
                            text = this.getString(R.string.SP_NOTICE_CONNECT_MOGA_3_RU);
                            break lookup;
                        default:
                            break lookup;
                    }
            }
        }
        return text;
    }

    /**
     * Starts MemoryTrimTask on a new background thread, with the same arguments onCreate uses.
     */
    private void startMemoryTrimTask(int unused) {
        new Thread(new MemoryTrimTask(this, 20000)).start();
    }

    public static Activity getActivityContext() {
        return GameActivity.activeInstance;
    }

    /**
     * Launches the installer activity unless GameInstaller.sbStarted is already set. Returns true
     * only when the launch call did not throw, and onResume then returns early. The result comes
     * back to onActivityResult under code 100.
     */
    private boolean startGame2() {
        Intent game = null;
        if(!GameInstaller.sbStarted) {
            try {
                game = new Intent();
                // The target class is named from the runtime package name plus
                // ".installer.GameInstaller", so it follows the package the app is installed
                // under.
                game.setClassName(this.getPackageName(), this.getPackageName() + ".installer.GameInstaller");
                this.startActivityForResult(game, 100);
                return true;
            }
            catch(Exception e) {
                Log.e("GAME", "exception=" + e.toString());
            }
        }
        return false;
    }

    /**
     * Passes a splash-screen message straight through to the native side.
     */
    public static void splashScreenFunc(String output) {
        GL2JNILib.OnSplashScreenMessage(output);
    }

    /**
     * Returns the stored name of the main or patch expansion file from the "ExpansionPrefs"
     * preferences. The default is empty when nothing was stored.
     */
    @Override
    public final String getOBBFilename(boolean isMain) {
        if(isMain) {
            return SUtils.getPreferenceString("mainFileName", "", "ExpansionPrefs");
        }
        return SUtils.getPreferenceString("patchFileName", "", "ExpansionPrefs");
    }

    /**
     * The superclass builds layout and view. The view is taken out and added back after the hidden
     * FakeEditText, so the edit text comes first in child order and the game view sits after it.
     */
    @Override
    public final void createView() {
        super.createView();
        Log.d("GAME", "GameActivity::createView");
        GameActivity.layout.removeViewInLayout(GameActivity.view);
        // The edit text is kept when it already exists, so a second createView call reuses it
        // rather than making another.
        if(this.fakeEditText == null) {
            this.fakeEditText = new FakeEditText(this);
        }
        GameActivity.layout.addView(this.fakeEditText);
        GameActivity.layout.addView(GameActivity.view);
        this.setContentView(GameActivity.layout);
    }

    @Override
    public final void notifyTrophy(int tId) {
    }

    /**
     * Any non-zero show means show. If the keyboard is hidden it is opened with title. If it is
     * already open, only its text is replaced with title. For example, show=1 while the edit text
     * has focus just updates the text; show=0 hides the keyboard only if it is visible.
     */
    @Override
    public final void showKeyboard(int show, String title) {
        Log.d("GAME", "ShowKeyboard visible=" + show);
        if(show == 0) {
            if(this.isKeyboardVisible() == 1) {
                this.fakeEditText.hideKeyboard();
            }
        }
        else if(this.isKeyboardVisible() == 0) {
            FakeEditText.ShowKeyboard(this.fakeEditText, this.handler, this.getCurrentFocus(), title);
        }
        else {
            this.fakeEditText.setKeyboardText(title);
        }
    }

    /**
     * A negative language code is treated as 0. The result arrives in onActivityResult as code
     * 500, which calls onGLLiveClosed.
     */
    @Override
    public final void launchGLLive(int languageCode, String gameName, String callbacks) {
        if(languageCode < 0) {
            languageCode = 0;
        }
        Intent i = new Intent(this, GLLiveActivity.class);
        i.putExtra("language", languageCode);
        i.putExtra("gginame", gameName);
        i.putExtra("trophies", callbacks);
        this.startActivityForResult(i, 500);
    }

    @Override
    public final void setResourcePath(String path) {
        GL2JNILib.setResourcePath(path);
    }

    /**
     * A negative language code becomes 0 before being passed to
     * SplashScreenActivity.cacheAndStart.
     */
    @Override
    public final void showWelcomeScreen(int languageCode) {
        if(languageCode < 0) {
            languageCode = 0;
        }
        SplashScreenActivity.cacheAndStart(languageCode);
    }

    /**
     * A negative language code becomes 0. Request code 400 brings control back through
     * onActivityResult to onIGPClosed.
     */
    @Override
    public final void launchIGP(int languageCode, String gameCode) {
        if(languageCode < 0) {
            languageCode = 0;
        }
        Intent i = new Intent(this, IGPFreemiumActivity.class);
        i.putExtra("language", languageCode);
        i.putExtra("gamecode", gameCode);
        this.startActivityForResult(i, 400);
    }

    @Override
    public final void launchBrowser(String url) {
        // The placeholder ANDROIDCOUNTRY is replaced by the two-letter country of the default
        // locale, for example "US", before the URL is opened.
        url = url.replace("ANDROIDCOUNTRY", Locale.getDefault().getCountry());
        if(url != null && url.length() > 0) {
            try {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
            catch(Exception e) {
                // A failed start, for example when no activity can handle the URL, is printed and
                // ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * False until the installer activity has returned at least once in this process.
     */
    @Override
    public final boolean canStartGame() {
        return !GameActivity.installerRequired;
    }

    /**
     * Does nothing unless this activity is the root of its task or another instance has set
     * exitRequested. ExitGameRunnable is posted only when the native game has started.
     */
    @Override
    public final void exitGame() {
        if(this.isTaskRoot() || GL2JNIActivity.exitRequested) {
            if(!GameActivity.activeInstance.isFinishing()) {
                if(GL2JNIActivity.gameStarted) {
                    this.handler.post(new ExitGameRunnable(this));
                }
                this.finish();
            }
            if(this.controller != null) {
                this.controller.exit();
            }
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // and that is caught here. This happens when onDestroy already unregistered it.
                this.unregisterReceiver(this.systemEventReceiver);
            }
            catch(Exception ignored) {

            }
            // Killing the process ends every thread and resets all static flags, so the next
            // launch starts again at installer gating.
            this.moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        // A game closed without exitGame, e.g. by Back, still leaves the controller and receiver.
        if(this.controller != null) {
            this.controller.exit();
        }
        // When onCreate finished early, the receiver was never registered, and the exception from
        // this call is swallowed.
        try {
            this.unregisterReceiver(this.systemEventReceiver);
        }
        catch(Exception ignored) {

        }
        super.onDestroy();
    }

    /**
     * Trims the edit text and encodes it with the platform default charset. Returns null when no
     * edit text exists yet or its text is null.
     */
    @Override
    public final byte[] getKeyboardText() {
        if(this.fakeEditText == null || this.fakeEditText.text == null) {
            return null;
        }
        return this.fakeEditText.text.toString().trim().getBytes();
    }

    /**
     * Returns 1 exactly when the hidden FakeEditText holds focus, else 0. showKeyboard relies on
     * this to choose between opening and updating.
     */
    @Override
    public final int isKeyboardVisible() {
        Log.d("GAME", "GameActivity.IsKeyboardVisible visible=" + ((this.getCurrentFocus() == this.fakeEditText) ? 1 : 0));
        return (this.getCurrentFocus() == this.fakeEditText) ? 1 : 0;
    }

    @Override
    public final void onGLLiveClosed() {
        Log.d("GAME", "GameActivity.OnGLLiveClosed");
        super.onGLLiveClosed();
    }

    @Override
    public final String getGLLiveUsername() {
        return GLLiveActivity.getUsername();
    }

    @Override
    public final String getGLLivePassword() {
        return GLLiveActivity.getPassword();
    }

    @Override
    public final void onIGPClosed() {
        Log.d("GAME", "GameActivity.OnIGPClosed");
        super.onIGPClosed();
    }

    /**
     * Returns the language last chosen in SplashScreenActivity.
     */
    @Override
    public final int getLanguageCode() {
        return SplashScreenActivity.currentLanguage;
    }

    // Reads the SD folder stored by the installer, looked up by reflection.
    @Override
    public final String getGameCode() {
        String result = "";
        String dbPrefix = "";
        try {
          // If a class is missing, the outer ClassNotFoundException handler leaves result empty,
          // and the default path is returned.
          Class<?> gamePrefs = Class.forName("com.solsatra.android.ANMP.GloftKRHM.installer.GameInstaller");
          try {
            // Reads the static public field mPreferencesName as the name of the preferences store.
            // If this fails, dbPrefix stays empty and the lookup below still runs.
            Field prefix = gamePrefs.getField("mPreferencesName");
            dbPrefix = prefix.get(null).toString();
          }
          catch(Exception e) {
            Log.e("GAME", "exception=" + e.toString());
          }
          Class<?> utils = Class.forName("com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils");
          try {
            // Uses the two-String overload, key then store name, unlike getOBBFilename, which
            // passes a default value as well.
            Method method = utils.getMethod("getPreferenceString", new Class[] { String.class, String.class } );
            result = (String) method.invoke(null, "SDFolder", dbPrefix);
            Log.i("GAME", "getSDFolder method.invoke getPreferenceString result=" + result);
          }
          catch(Exception e) {
            Log.e("GAME", "exception=" + e.toString());
          }
          Log.i("GAME", "getSDFolder result=" + result);
        }
        catch (ClassNotFoundException e) {
          Log.e("GAME", "exception=" + e.toString());
        }
        catch(Throwable t) {
          t.printStackTrace();
        }
        // With nothing stored under SDFolder, the hard-coded games folder path is used.
        if ("".equals(result)) {
            return "/sdcard/solsatra/games/GloftKRHM";
        }
        return result;

    }

    /**
     * Each request code is checked separately, so any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent bundle) {
        if(requestCode == 100) {
            // Any return from the installer clears the gate, even a failed one. A result other
            // than 1 then calls exitGame.
            GameActivity.installerRequired = false;
            if(resultCode != 1) {
                this.exitGame();
            }
        }
        if(requestCode == 400) {
            this.onIGPClosed();
        }
        if(requestCode == 500) {
            this.onGLLiveClosed();
        }
    }

    /**
     * Finishes at once, before any set-up, when this activity is not the task root and was started
     * by a MAIN intent, either from the launcher or with no categories. If the installer already
     * ran, it sets exitRequested for the running instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GAME", "GameActivity::onCreate");
        if(!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if(intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                this.finish();
                if(this.canStartGame()) {
                    GL2JNIActivity.exitRequested = true;
                }
                return;
            }
            try {
                // getCategories returns null when the intent has no categories at all, which the
                // hasCategory check above cannot detect.
                if(intent.getCategories() == null && action != null && action.equals("android.intent.action.MAIN")) {
                    this.finish();
                    if(this.canStartGame()) {
                        GL2JNIActivity.exitRequested = true;
                    }
                    return;
                }
            }
            catch(Exception ignored) {

            }
        }
        // Reached only by an instance that will keep running, so ShowAlert and getActivityContext
        // target it.
        GameActivity.activeInstance = this;
        new Thread(new MemoryTrimTask(this, 20000)).start();
        if(this.fakeEditText == null) {
            this.fakeEditText = new FakeEditText(this);
        }
        // setFlags takes the flags and the mask, so only these two bits change: the window goes
        // full screen and the screen stays on while it is shown.
        GameActivity.activeInstance.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The controller is paused and resumed with the activity and released in exitGame or
        // onDestroy.
        this.controller = Controller.getInstance(this);
        this.controller.init();
        // The Handler is made on the thread running onCreate, so listener callbacks are routed
        // through that thread's looper.
        this.controller.setListener(this, new Handler());
        // Events go to SystemEventReceiver: unlock, screen off, low battery and battery changes.
        IntentFilter sysEventFilter = new IntentFilter("android.intent.action.USER_PRESENT");
        sysEventFilter.addAction("android.intent.action.SCREEN_OFF");
        sysEventFilter.addAction("android.intent.action.BATTERY_LOW");
        sysEventFilter.addAction("android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
        // right away. exitGame or onDestroy unregisters this receiver.
        this.registerReceiver(this.systemEventReceiver, sysEventFilter);
    }

    /**
     * Action 0 goes to OnKeyDown and action 1 to OnKeyUp. Any other action is dropped.
     */
    @Override
    public void onKeyEvent(KeyEvent theEvent) {
        int code = theEvent.getKeyCode();
        if(theEvent.getAction() == 0) {
            GL2JNILib.OnKeyDown(code);
        }
        else if(theEvent.getAction() == 1) {
            GL2JNILib.OnKeyUp(code);
        }
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
    }

    /**
     * Only forwards the intent. Without setIntent, getIntent in onResume still returns the intent
     * that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        C2DMAndroidUtils.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The controller is paused before the wait for the GL view.
        if(this.controller != null) {
            this.controller.onPause();
        }
        // Wait (at most 400 tries) for the GL view to be ready before pausing.
        int cnt = 0;
        while(!GL2JNIView.canPause) {
            Log.i("GAME", "onPause() -> !!!!!!!!!!!!Thread.sleep(1)!!!!!!!!!!");
            try {
                Thread.sleep(1L);
            }
            catch(Exception ignored) {

            }
            // With sleeps of at least 1 ms, the wait lasts at least about 400 ms before the loop
            // gives up and pauses anyway.
            if(++cnt >= 400) {
                Log.i("GAME", " onPause() -> !!!!!!!!!!!!Thread.sleep(1)!!!!!!!!!! BREAK UNSAFE ERROR");
                break;
            }
        }
        super.onPause();
        // A finishing activity resets the gate, so the installer runs again on the next start in
        // this process, and the edit text is dropped.
        if(this.isFinishing()) {
            GameActivity.installerRequired = true;
            this.fakeEditText = null;
        }
    }

    /**
     * The rest of set-up is skipped while the installer is still pending and has just been
     * launched.
     */
    @Override
    protected void onResume() {
        Log.i("GAME", "GameActivity::onResume");
        super.onResume();
        if(this.controller != null) {
            this.controller.onResume();
        }
        if(GameActivity.installerRequired) {
            if(this.startGame2()) {
                return;
            }
        }
        else {
            // Reached only after the installer has returned; the native touchpad setup is marked
            // as not done.
            GL2JNIActivity.touchpadConfigured = false;
        }
        // SUtils receives this activity as its context before billing and push set-up use it.
        SUtils.setContext(this);
        if(!GameActivity.billingInitialized) {
            InAppBilling.init(this);
            GameActivity.billingInitialized = true;
        }
        // Billing is already set up before this launcher check, so even an instance that finishes
        // here has run InAppBilling.init.
        if(!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if(intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                this.finish();
                return;
            }
        }
        if(!GameActivity.pushInitialized) {
            C2DMAndroidUtils.Init(this);
            GameActivity.pushInitialized = true;
        }
    }

    /**
     * A pending exit request is handed to the GL view through pendingExit.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("GAME", "GameActivity::onStart");
        if(GL2JNIActivity.exitRequested) {
            GL2JNIView.pendingExit = true;
        }
    }

    /**
     * State 1 tracks connection and state 2 tracks power. When isXperiaPlay() is true the flag is
     * forced to false, whatever the event.
     */
    @Override
    public void onStateEvent(StateEvent event) {
        switch(event.getState()) {
            case 1: { // connection state
                if(this.isXperiaPlay()) {
                    GameActivity.powerAConnected = false;
                }
                else {
                    switch(event.getAction()) {
                        case 2: { // connecting
                            GameActivity.powerAConnected = false;
                            Log.i("PowerA", "onStateEvent attempting to connect to controller");
                            break;
                        }
                        case 1: { // connected
                            GameActivity.powerAConnected = true;
                            Log.i("PowerA", "onStateEvent connected to controller");
                            break;
                        }
                        case 0: { // disconnected
                            Log.i("PowerA", "onStateEvent disconnected from controller");
                            GameActivity.powerAConnected = false;
                            break;
                        }
                    }
                }
                // The native side hears about connection changes only once the game has started;
                // before that, only the static flag changes.
                if(GL2JNIActivity.gameStarted) {
                    GL2JNILib.nativeSetPowerAConnected(GameActivity.powerAConnected);
                }
                break;
            }
            case 2: { // power state
                if(event.getAction() == 1) {
                    Log.i("PowerA", "onStateEvent controller has entered low power state ");
                }
                else {
                    Log.i("PowerA", "onStateEvent controller has entered normal power state ");
                }
                break;
            }
        }
    }

    /**
     * The manual onResume call runs before super.onWindowFocusChanged, and resumeOnFocus is
     * cleared after it, so the replay happens once per flag set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && GameActivity.resumeOnFocus) {
            GameActivity.focusResumePending = true;
            this.onResume();
            GameActivity.resumeOnFocus = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
