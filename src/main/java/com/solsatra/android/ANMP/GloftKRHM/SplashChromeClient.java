/*
 * onConsoleMessage returns true for every page console message, marking it handled, so WebView
 * does not do its default logging of it.
 */
package com.solsatra.android.ANMP.GloftKRHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SplashChromeClient extends WebChromeClient {

  final SplashScreenActivity activity;

  SplashChromeClient(SplashScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onConsoleMessage(ConsoleMessage message) {
    return true;
  }

}
