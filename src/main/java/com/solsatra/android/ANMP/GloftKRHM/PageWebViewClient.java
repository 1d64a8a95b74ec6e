/*
 * Handles link clicks in the splash page's WebView. Market, YouTube and package: links are passed
 * to the activity's handlers and consumed. Any other URL loads in the WebView as usual. A load
 * error closes the splash.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Routes the splash page's links to the activity's handlers. */
final class PageWebViewClient extends WebViewClient {

    /** A link "package:NAME" launches the installed app NAME (the platform's package: URI form). */
    static final String PACKAGE_LINK = "package:";

    final SplashScreenActivity activity;

    PageWebViewClient(SplashScreenActivity activity, byte marker) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the link was handled; returning false lets it load the
        // URL itself.
        if (url.startsWith("market://")) {
            activity.openMarket(url);
        } else if (url.startsWith("vnd.youtube:")) {
            activity.openYoutube(url);
        } else if (url.startsWith(PACKAGE_LINK)) {
            // Example: "package:a.b" passes "a.b", the text after the prefix.
            activity.launchPackage(url.substring(PACKAGE_LINK.length()));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A page that fails to load dismisses the splash rather than leaving it on an error page.
        activity.dismissSplash();
    }
}
