package com.solsatra.android.ANMP.GloftKRHM;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
  public static int currentLanguage = 0;
  public static boolean isActive = false;
  static int screenWidth = 800;
  static int screenHeight = 480;
  static int viewWidth = 0;
  static int viewHeight = 0;
  public static String splashAdUrl = "http://ads.example/redir/ads/splashscreen_view.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1002&os=android";
  public static String currentUrl = "";
  public static String hocAdUrl = "http://ads.example/redir/ads/hocscreen.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1002&os=android";
  public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };
  public WebView webView;
  public RelativeLayout rootLayout;
  private Display display;

  public SplashScreenActivity()
  {
    SUtils.setContext(this);
  }

  private void loadSplashAd(int paramInt, String paramString) {
    currentLanguage = paramInt;

    String str1 = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;

    str1 = Device.getDeviceId();

    Locale localLocale = Locale.getDefault();
    str2 = localLocale.getCountry();

    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(Build.MANUFACTURER).append("_");
    localStringBuilder.append(Build.MODEL);
    str3 = localStringBuilder.toString();

    str4 = Build.VERSION.RELEASE;

    String[] arrayOfString = null;
    currentUrl = splashAdUrl.replace("VERSION", "1.1.3").replace("LANG", languageCodes[currentLanguage]).replace("COUNTRY", str2).replace("FROM", paramString).replace("DEVICE", str3).replace("FIRMWARE", str4).replace("UDIDPHONE", str1);

    currentUrl += "&width=" + viewWidth;
    currentUrl += "&height=" + viewHeight;

    // The query string is sent encrypted in a single data parameter
    currentUrl = currentUrl.replaceAll(" ", "");
    arrayOfString = currentUrl.split("[?]");
    currentUrl = arrayOfString[0] + "?data=" + Encrypter.crypt(arrayOfString[1]) + "&enc=1";

    this.webView.loadUrl(currentUrl);
  }

  private String readTelephonyId()
  {
    try
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)getApplicationContext().getSystemService("phone");
      String str = localTelephonyManager.getDeviceId();
      if (str.length() > 0) {
        return str;
      }
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  void openYoutube(String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
    List localList = getPackageManager().queryIntentActivities(localIntent, 65536);
    if (localList.size() == 0)
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://www.youtube.com/watch?v=").append(paramString.replace("vnd.youtube:", "")).toString()));
    startActivity(localIntent);
  }

  private String getAndroidId()
  {
    String str = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
    if (str.length() <= 0) {
      return null;
    } else {
      return str;
    }
  }

  void openMarket(String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
    List localList = getPackageManager().queryIntentActivities(localIntent, 65536);
    if (localList.size() == 0)
      localIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://market.android.com/").append(paramString.replace("market://", "")).toString()));
    startActivity(localIntent);
  }

  public static void cacheAndStart(int paramInt)
  {
    currentLanguage = paramInt;

    String str1 = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;

    str1 = Device.getDeviceId();

    Locale localLocale = Locale.getDefault();
    str2 = localLocale.getCountry();

    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(Build.MANUFACTURER).append("_");
    localStringBuilder.append(Build.MODEL);
    str3 = localStringBuilder.toString();

    str4 = Build.VERSION.RELEASE;
    Display localDisplay = ((WindowManager)SUtils.getContext().getSystemService("window")).getDefaultDisplay();
    screenHeight = localDisplay.getHeight();
    screenWidth = localDisplay.getWidth();
    viewWidth = (int)(0.8D * screenWidth);
    viewHeight = (int)(0.835D * screenHeight);

    String[] arrayOfString = null;
    currentUrl = splashAdUrl.replace("VERSION", "1.1.3").replace("LANG", languageCodes[currentLanguage]).replace("COUNTRY", str2).replace("FROM", "KRHM").replace("DEVICE", str3).replace("FIRMWARE", str4).replace("UDIDPHONE", str1);

    currentUrl += "&width=" + viewWidth;
    currentUrl += "&height=" + viewHeight;

    currentUrl = currentUrl.replaceAll(" ", "");
    arrayOfString = currentUrl.split("[?]");
    currentUrl = arrayOfString[0] + "?data=" + Encrypter.crypt(arrayOfString[1]) + "&enc=1";

    new Thread(new LanguageLaunchTask(paramInt)).start();
  }

  private String readMacAddress()
  {
    try
    {
      WifiManager localWifiManager = (WifiManager)getApplicationContext().getSystemService("wifi");
      WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
      String str = localWifiInfo.getMacAddress();
      if ((str != null) && (str.length() > 0))
        return str.replaceAll(":", "");
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  public static String getHttpResponse(String paramString)
  {
    String str1 = null;
    BufferedReader localBufferedReader = null;
    try
    {
      String[] arrayOfString = paramString.split("[?]");
      String str2 = arrayOfString[0] + "?data=" + Encrypter.crypt(arrayOfString[1]) + "&enc=1";

      HttpClient localHttpClient = new DefaultHttpClient();
      HttpGet localHttpGet = new HttpGet(str2);
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
      localBufferedReader = new BufferedReader(new InputStreamReader(localHttpResponse.getEntity().getContent()));
      StringBuffer localStringBuffer = new StringBuffer("");
      String str3 = "";
      do
      {
        str3 = localBufferedReader.readLine();
        if (str3 == null) {
          break;
        }
        localStringBuffer.append(str3);
      }
      while (true);
      localBufferedReader.close();
      str1 = localStringBuffer.toString();

      if (localBufferedReader != null)
        try
        {
          localBufferedReader.close();
          localBufferedReader = null;
        }
        catch (Exception localException1)
        {
        }

      return str1;
    }
    catch (Exception localException2)
    {
      if (localBufferedReader != null)
        try
        {
          localBufferedReader.close();
          localBufferedReader = null;
        }
        catch (Exception localException3)
        {
        }
    }
    finally
    {
      if (localBufferedReader != null)
        try
        {
          localBufferedReader.close();
          localBufferedReader = null;
        }
        catch (Exception localException4)
        {
        }
    }

    return str1;
  }

  private static String getSerial()
  {
    String str = null;
        if (Build.VERSION.SDK_INT >= 9)
            str = Build.SERIAL;
        else
            str = null;

        if ("unknown".equals(str))
            str = null;

        return str;
  }

  private static String getSerialNo()
  {
    try
    {
      Class localClass = Class.forName("android.os.SystemProperties");
      Method localMethod = localClass.getMethod("get", new Class[] { String.class });
      String str = (String)localMethod.invoke(localClass, new Object[] { "ro.serialno" });
      if ((str.length() > 0) && !"unknown".equals(str))
        return str;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  final void dismissSplash()
  {
    try
    {
      isActive = false;

      finish();
    }
    catch (Exception localException)
    {
    }
  }
  public final void launchPackage(String paramString) {
    try {
      // Find the package's main activity
      Intent mainIntent = new Intent(Intent.ACTION_MAIN);
      PackageManager pm = getPackageManager();
      mainIntent = pm.getLaunchIntentForPackage(paramString);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      startActivity(mainIntent);
    }
    catch (Exception localException)
    {
    }
  }

  public void onBackPressed() {
    dismissSplash();
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (GameActivity.activeInstance == null) {
      dismissSplash();
    }
    else {
      Intent localIntent = getIntent();
      int lang = localIntent.getExtras().getInt("language", currentLanguage);
      if ((lang < 0) || (lang >= languageCodes.length)) {
        lang = 0;
      }
      boolean wasCached = localIntent.getExtras().getBoolean("wasCached", false);
      String filePath = localIntent.getExtras().getString("filePath");
      this.display = ((WindowManager)getSystemService("window"))
              .getDefaultDisplay();
      screenHeight = this.display.getHeight();
      screenWidth = this.display.getWidth();

      this.rootLayout = new RelativeLayout(this);
      this.webView = new WebView(this);

      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.setVerticalScrollBarEnabled(false);
      this.webView.setBackgroundColor(0);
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

      viewWidth = (int)(0.8D * screenWidth);
      viewHeight = (int)(0.835D * screenHeight);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
              viewWidth, viewHeight);
      localLayoutParams.addRule(13);

      this.rootLayout.addView(this.webView, localLayoutParams);
      setContentView(this.rootLayout);

      if ((wasCached) && (filePath != null)) {
        this.webView.loadUrl("file://" + filePath);
      }
      else {
        currentLanguage = lang;

        String deviceId = Device.getDeviceId();

        Locale localLocale = Locale.getDefault();
        String country = localLocale.getCountry();

        StringBuilder deviceNameBuilder = new StringBuilder();
        deviceNameBuilder.append(Build.MANUFACTURER).append("_");
        deviceNameBuilder.append(Build.MODEL);
        String deviceName = deviceNameBuilder.toString();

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

      isActive = true;
    }
  }

  public void onDestroy() {
    super.onDestroy();
  }

  protected void onStart()
  {
    super.onStart();
    GoogleAnalyticsTracker.activityStart(this);
  }

  protected void onStop()
  {
    super.onStop();
    GoogleAnalyticsTracker.activityStop(this);
  }
}
