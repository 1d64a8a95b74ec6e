/*
 * Shows a WebView, centred and sized to 80% by 83.5% of the display, that loads either a cached
 * local file or a remote splash page. The remote URL is built by filling the placeholders in
 * splashAdUrl, appending width and height, and then replacing the whole query with one encrypted
 * data parameter. cacheAndStart builds the same URL statically and hands the language to a
 * LanguageLaunchTask on a new thread. onCreate closes at once when GameActivity has no active
 * instance. Static fields carry screen size, language and the last URL between these paths;
 * helpers open store and video links, launch packages and read device identifiers.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftKRHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftKRHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreenActivity extends Activity
{
  /**
   * Index into languageCodes; only onCreate clamps it, so loadSplashAd and cacheAndStart throw
   * ArrayIndexOutOfBoundsException outside 0..9.
   */
  public static int currentLanguage = 0;
  /**
   * True only from the end of a successful onCreate until dismissSplash runs.
   */
  public static boolean isActive = false;
  /**
   * Keep these defaults until cacheAndStart or onCreate reads the real display.
   */
  static int screenWidth = 800;
  static int screenHeight = 480;
  /**
   * Stay 0 until computed, so loadSplashAd sends width=0 and height=0 if it runs first.
   */
  static int viewWidth = 0;
  static int viewHeight = 0;
  /**
   * Each uppercase placeholder is swapped by plain String.replace; everything after the first '?'
   * becomes the encrypted query.
   */
  public static String splashAdUrl = "http://ads.example/redir/ads/splashscreen_view.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1002&os=android";
  public static String currentUrl = "";
  /**
   * Uses the same placeholders and query layout as splashAdUrl.
   */
  public static String hocAdUrl = "http://ads.example/redir/ads/hocscreen.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1002&os=android";
  /**
   * Array position defines the language number, e.g. 1 selects "FR".
   */
  public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };
  /**
   * Created in onCreate, so loadSplashAd needs onCreate to have run first.
   */
  public WebView webView;
  public RelativeLayout rootLayout;
  private Display display;

  /**
   * cacheAndStart is static and reads its window service from SUtils.getContext(), which this
   * constructor sets.
   */
  public SplashScreenActivity()
  {
    SUtils.setContext(this);
  }

  /**
   * Unlike the other builders it takes the FROM value from the caller, and it reuses the last
   * computed view size.
   */
  private void loadSplashAd(int language, String from) {
    currentLanguage = language;

    String deviceId = Device.getDeviceId();

    String country = Locale.getDefault().getCountry();

    String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;

    String firmware = Build.VERSION.RELEASE;

    currentUrl = splashAdUrl.replace("VERSION", "1.1.3").replace("LANG", languageCodes[currentLanguage]).replace("COUNTRY", country).replace("FROM", from).replace("DEVICE", deviceName).replace("FIRMWARE", firmware).replace("UDIDPHONE", deviceId);

    currentUrl += "&width=" + viewWidth;
    currentUrl += "&height=" + viewHeight;

    // The query string is sent encrypted in a single data parameter
    currentUrl = currentUrl.replaceAll(" ", "");
    // The "[?]" pattern matches a literal '?': separated[0] keeps scheme, host and path,
    // separated[1] the query, which becomes "?data=<crypt(query)>&enc=1".
    String[] separated = currentUrl.split("[?]");
    currentUrl = separated[0] + "?data=" + Encrypter.crypt(separated[1]) + "&enc=1";

    this.webView.loadUrl(currentUrl);
  }

  /**
   * Returns null for an empty id or for any exception, including a missing service or a null id
   * failing on length().
   */
  private String readTelephonyId()
  {
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
      String deviceId = telephonyManager.getDeviceId();
      if (deviceId.length() > 0) {
        return deviceId;
      }
    }
    catch (Exception ignored)
    {
    }
    return null;
  }

  /**
   * When no activity handles the URL, falls back to the web watch page, e.g. "vnd.youtube:abc"
   * becomes v=abc.
   */
  void openYoutube(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (handlers.size() == 0)
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "")));
    startActivity(intent);
  }

  /**
   * Unlike the other identifier readers, this has no try block, so exceptions reach the caller; an
   * empty id becomes null.
   */
  private String getAndroidId()
  {
    String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId.length() <= 0) {
      return null;
    } else {
      return androidId;
    }
  }

  void openMarket(String url)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (handlers.size() == 0)
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/" + url.replace("market://", "")));
    startActivity(intent);
  }

  /**
   * Recomputes screen and view sizes and leaves the finished URL in currentUrl before starting the
   * task; the task receives only the language.
   */
  public static void cacheAndStart(int language)
  {
    currentLanguage = language;

    String deviceId = Device.getDeviceId();

    String country = Locale.getDefault().getCountry();

    String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;

    String firmware = Build.VERSION.RELEASE;
    Display defaultDisplay = ((WindowManager)SUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    screenHeight = defaultDisplay.getHeight();
    screenWidth = defaultDisplay.getWidth();
    // Example: an 800x480 display gives 640 by 400 (0.835 * 480 = 400.8, truncated).
    viewWidth = (int)(0.8D * screenWidth);
    viewHeight = (int)(0.835D * screenHeight);

    // FROM is fixed to "KRHM" here, as in onCreate.
    currentUrl = splashAdUrl.replace("VERSION", "1.1.3").replace("LANG", languageCodes[currentLanguage]).replace("COUNTRY", country).replace("FROM", "KRHM").replace("DEVICE", deviceName).replace("FIRMWARE", firmware).replace("UDIDPHONE", deviceId);

    currentUrl += "&width=" + viewWidth;
    currentUrl += "&height=" + viewHeight;

    currentUrl = currentUrl.replaceAll(" ", "");
    String[] separated = currentUrl.split("[?]");
    currentUrl = separated[0] + "?data=" + Encrypter.crypt(separated[1]) + "&enc=1";

    // By the time the thread starts, currentUrl and the sizes are already set.
    new Thread(new LanguageLaunchTask(language)).start();
  }

  /**
   * Strips colons, e.g. "AA:BB:CC" gives "AABBCC"; an absent or empty address, or any exception,
   * gives null.
   */
  private String readMacAddress()
  {
    try
    {
      WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      String macAddress = connectionInfo.getMacAddress();
      if ((macAddress != null) && (macAddress.length() > 0))
        return macAddress.replaceAll(":", "");
    }
    catch (Exception ignored)
    {
    }
    return null;
  }

  /**
   * Runs the GET synchronously on the calling thread after encrypting the query as the other
   * builders do; a URL without '?' throws ArrayIndexOutOfBoundsException at separated[1], which is
   * caught, so null is returned.
   */
  public static String getHttpResponse(String url)
  {
    String response = null;
    BufferedReader reader = null;
    try
    {
      String[] separated = url.split("[?]");
      String encryptedUrl = separated[0] + "?data=" + Encrypter.crypt(separated[1]) + "&enc=1";

      HttpClient client = new DefaultHttpClient();
      HttpGet request = new HttpGet(encryptedUrl);
      HttpResponse httpResponse = client.execute(request);
      reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
      StringBuffer body = new StringBuffer("");
      String line = "";
      // readLine drops line terminators, so lines are joined without separators: "a\nb" becomes
      // "ab".
      do
      {
        line = reader.readLine();
        if (line == null) {
          break;
        }
        body.append(line);
      }
      while (true);
      reader.close();
      response = body.toString();

      if (reader != null)
        try
        {
          reader.close();
          reader = null;
        }
        catch (Exception ignored)
        {
        }

      return response;
    }
    catch (Exception e)
    {
      // response is assigned only after the whole body is read, so every failure path returns
      // null.
      if (reader != null)
        try
        {
          reader.close();
          reader = null;
        }
        catch (Exception ignored)
        {
        }
    }
    finally
    {
      // Closes the reader on every path that left it open.
      if (reader != null)
        try
        {
          reader.close();
          reader = null;
        }
        catch (Exception ignored)
        {
        }
    }

    return response;
  }

  /**
   * Build.SERIAL exists from API 9 (GINGERBREAD); earlier versions and the literal "unknown" both
   * give null.
   */
  private static String getSerial()
  {
    String serial = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
      serial = Build.SERIAL;
    else
      serial = null;

    if ("unknown".equals(serial))
      serial = null;

    return serial;
  }

  /**
   * Calls SystemProperties.get("ro.serialno") by reflection; because get is static, invoke ignores
   * the receiver. Empty, "unknown" or any exception gives null.
   */
  private static String getSerialNo()
  {
    try
    {
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      Method get = systemProperties.getMethod("get", new Class[] { String.class });
      String serialNo = (String)get.invoke(systemProperties, new Object[] { "ro.serialno" });
      if ((serialNo.length() > 0) && !"unknown".equals(serialNo))
        return serialNo;
    }
    catch (Exception ignored)
    {
    }
    return null;
  }

  /**
   * Clears isActive before finish; exceptions from finish are swallowed.
   */
  final void dismissSplash()
  {
    try
    {
      isActive = false;

      finish();
    }
    catch (Exception ignored)
    {
    }
  }
  /**
   * getLaunchIntentForPackage returns null when the package has no launcher entry; addCategory
   * then throws, which is caught, so nothing starts.
   */
  public final void launchPackage(String packageName) {
    try {
      // Find the package's main activity
      PackageManager pm = getPackageManager();
      Intent mainIntent = pm.getLaunchIntentForPackage(packageName);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      startActivity(mainIntent);
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Routes back through dismissSplash so isActive is cleared, not just the activity closed.
   */
  public void onBackPressed() {
    dismissSplash();
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no running game instance the splash closes immediately and isActive stays false.
    if (GameActivity.activeInstance == null) {
      dismissSplash();
    }
    else {
      Intent intent = getIntent();
      // Falls back to currentLanguage, and any index outside languageCodes is reset to 0 ("EN"),
      // e.g. 12 becomes 0.
      int lang = intent.getExtras().getInt("language", currentLanguage);
      if ((lang < 0) || (lang >= languageCodes.length)) {
        lang = 0;
      }
      // Both wasCached and a non-null filePath are needed to take the local-file branch; otherwise
      // the remote URL is built.
      boolean wasCached = intent.getExtras().getBoolean("wasCached", false);
      String filePath = intent.getExtras().getString("filePath");
      this.display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE))
              .getDefaultDisplay();
      screenHeight = this.display.getHeight();
      screenWidth = this.display.getWidth();

      this.rootLayout = new RelativeLayout(this);
      this.webView = new WebView(this);

      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      // The transparent background lets the layout behind show wherever the page draws nothing.
      this.webView.setBackgroundColor(Color.TRANSPARENT);
      this.webView.setInitialScale(100);

      WebSettings webSettings = this.webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setAppCacheEnabled(false);
      webSettings.setSupportZoom(false);
      webSettings.setBuiltInZoomControls(false);
      webSettings.setLoadWithOverviewMode(true);
      webSettings.setUseWideViewPort(false);
      webSettings
              .setDefaultZoom(WebSettings.ZoomDensity.FAR);

      this.webView.setWebViewClient(new PageWebViewClient(this, (byte) 0));
      this.webView.setWebChromeClient(new SplashChromeClient(this));

      // Example: a 1280x720 display gives a 1024 by 601 view (0.835 * 720 = 601.2, truncated).
      viewWidth = (int)(0.8D * screenWidth);
      viewHeight = (int)(0.835D * screenHeight);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
              viewWidth, viewHeight);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

      this.rootLayout.addView(this.webView, layoutParams);
      setContentView(this.rootLayout);

      // The cached branch leaves currentUrl at whatever value an earlier build stored.
      if ((wasCached) && (filePath != null)) {
        this.webView.loadUrl("file://" + filePath);
      }
      else {
        // This branch uses the clamped lang, so the languageCodes lookup below cannot go out of
        // range.
        currentLanguage = lang;

        String deviceId = Device.getDeviceId();

        String country = Locale.getDefault().getCountry();

        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL;

        String firmware = Build.VERSION.RELEASE;

        currentUrl = splashAdUrl.replace("VERSION", "1.1.3").replace("LANG",
                languageCodes[currentLanguage]).replace("COUNTRY", country).replace(
                "FROM", "KRHM").replace("DEVICE", deviceName).replace("FIRMWARE",
                firmware).replace("UDIDPHONE", deviceId);

        currentUrl = currentUrl + "&width=" + viewWidth;
        currentUrl = currentUrl + "&height=" + viewHeight;

        currentUrl = currentUrl.replaceAll(" ", "");
        String[] separated = currentUrl.split("[?]");
        currentUrl = separated[0] + "?data=" + 
        Encrypter.crypt(separated[1]) + "&enc=1";

        this.webView.loadUrl(currentUrl);
      }

      // Set on both branches, after the load has been requested.
      isActive = true;
    }
  }

  public void onDestroy() {
    super.onDestroy();
  }

  protected void onStart()
  {
    super.onStart();
    // Paired with activityStop in onStop, so tracking matches the visible lifetime.
    GoogleAnalyticsTracker.activityStart(this);
  }

  protected void onStop()
  {
    super.onStop();
    GoogleAnalyticsTracker.activityStop(this);
  }
}
