package com.solsatra.android.ANMP.GloftKRHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftKRHM.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.AdServer;

/**
 * sLaunchWelcomeScreen fetches the welcome page and caches it, then a background thread starts
 * SplashScreenActivity with or without the cached file. The later tests drive the splash's
 * WebViewClient directly, checking which links go to other activities and that back or a load
 * error closes the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    private static final String DEVICE_ID = "a1b2c3d4e5f60718";
    /**
     * Read once when the class loads, so tearDown can restore the address that pointAdsAt
     * replaced.
     */
    private static final String AD_URL = SplashScreenActivity.splashAdUrl;

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // A started game gives SUtils a context. External storage is marked mounted so
        // getExternalFilesDir has somewhere to write, and ANDROID_ID is set so the page can be
        // checked for it.
        SUtils.setContext(GameHarness.startGame().get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Drains the activities startGame launched, so awaitSplashStart sees only starts made by
        // the test.
        while (shadowApp.getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        SplashScreenActivity.splashAdUrl = AD_URL;
    }

    private static void pointAdsAt(String base) {
        // The pattern matches the scheme and the host, including any port, up to the first slash;
        // the original path and query are kept.
        SplashScreenActivity.splashAdUrl = AD_URL.replaceFirst("^http://[^/]+", base);
    }

    /** cacheAndStart starts the splash from a background thread: wait for it, bounded. */
    private Intent awaitSplashStart() throws InterruptedException {
        // Polls every 20 ms for up to 10 s and idles the main looper each time so posted work
        // runs. Starts of other activities are consumed and skipped.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowApp.getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(SplashScreenActivity.class.getName())) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("SplashScreenActivity was not started");
    }

    private static SplashScreenActivity showSplash(Intent intent) {
        // setup carries the splash through create, start and resume, so its WebView has been given
        // its address by the time this returns.
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    @Test
    public void welcomePageIsCachedAndShown() throws Exception {
        String path = app.getExternalFilesDir(null) + "/welcome/welcome.html";
        AdServer server = AdServer.start();
        try {
            pointAdsAt(server.url());
            GL2JNIActivity.sLaunchWelcomeScreen(1);
            Intent intent = awaitSplashStart();

            // With the server up, the page is saved under the external files folder, and the
            // intent reports this through wasCached and filePath.
            assertTrue(intent.getBooleanExtra("wasCached", false));
            assertEquals(path, intent.getStringExtra("filePath"));
            String page = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            // The cached page carries the language, with 1 coming out as FR, and the device id
            // from ANDROID_ID.
            assertTrue(page, page.contains("<li>lg=FR</li>"));
            assertTrue(page, page.contains("<li>udid=" + DEVICE_ID + "</li>"));

            SplashScreenActivity splash = showSplash(intent);
            // The splash opens the saved copy through a file: URL instead of the network.
            assertEquals("file://" + path, shadowOf(splash.webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutThePageTheSplashLoadsTheEncryptedUrl() throws Exception {
        AdServer server = AdServer.start();
        // Starting the server and stopping it at once gives an address where nothing listens, so
        // fetching the page fails.
        String base = server.url();
        server.stop();
        pointAdsAt(base);
        GL2JNIActivity.sLaunchWelcomeScreen(1);
        Intent intent = awaitSplashStart();
        // currentUrl is read before the splash exists, and the splash must load exactly that
        // address.
        String requested = SplashScreenActivity.currentUrl;

        assertFalse(intent.hasExtra("wasCached"));
        assertFalse(intent.hasExtra("filePath"));
        SplashScreenActivity splash = showSplash(intent);
        String loaded = shadowOf(splash.webView).getLastLoadedUrl();
        assertEquals(requested, loaded);
        // The fallback address goes to the redirect page with encrypted data, ends with enc=1 and
        // has no readable language parameter.
        assertTrue(loaded, loaded.startsWith(base + "/redir/ads/splashscreen_view.php?data="));
        assertTrue(loaded, loaded.endsWith("&enc=1"));
        assertFalse(loaded, loaded.contains("lg="));
    }

    @Test
    public void linksGoToTheirHandlersAndBackDismisses() {
        SplashScreenActivity splash = showSplash(new Intent(app, SplashScreenActivity.class).putExtra("language", 1));
        WebView view = splash.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A true return means the WebView does not load the link itself; a market: link is
        // reopened as an http link with the same details query.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=com.example.game"));
        assertEquals("http://market.android.com/details?id=com.example.game",
                shadowOf(splash).getNextStartedActivity().getDataString());
        // A vnd.youtube: link becomes a watch page whose v parameter is the text after the colon.
        assertTrue(client.shouldOverrideUrlLoading(view, "vnd.youtube:abc123"));
        assertEquals("http://www.youtube.com/watch?v=abc123", shadowOf(splash).getNextStartedActivity().getDataString());

        assertTrue(SplashScreenActivity.isActive);
        // Back finishes the splash and clears the static isActive flag.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        assertFalse(SplashScreenActivity.isActive);
    }

    @Test
    public void packageLinkLaunchesTheAppAndAFailedLoadDismisses() {
        SplashScreenActivity splash = showSplash(new Intent(app, SplashScreenActivity.class).putExtra("language", 1));
        WebView view = splash.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A package: link naming this app starts GameActivity.
        assertTrue(client.shouldOverrideUrlLoading(view, "package:" + app.getPackageName()));
        Intent launched = shadowOf(splash).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals(GameActivity.class.getName(), launched.getComponent().getClassName());
        // A plain http link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1/next.html"));

        // A failed load closes the splash.
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1/next.html");
        assertTrue(splash.isFinishing());
    }
}
