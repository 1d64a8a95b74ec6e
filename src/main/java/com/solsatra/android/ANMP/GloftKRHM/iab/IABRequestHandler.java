/*
 * Performs one blocking HTTPS GET and packs the status and body into a new bundle; a failure
 * leaves "code" at -1.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Fetches the request's "url" over HTTPS, its certificates checked by TrustAllManager; the reply
 * holds the HTTP status as "code" (-1 when the request failed) and the body as "body".
 */
class IABRequestHandler
{
  Bundle handleRequest(Bundle paramBundle)
  {
    Bundle localBundle = new Bundle();
    try
    {
      SSLContext localSSLContext = SSLContext.getInstance("TLS");
      // The SSL context is built on every call with TrustAllManager as its only trust manager. It
      // applies only to this connection, not as a default.
      localSSLContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
      // A bundle without "url", or with a URL that is not HTTPS (the cast fails), lands in the
      // catch with code -1.
      HttpsURLConnection localHttpsURLConnection = (HttpsURLConnection)new URL(paramBundle.getString("url")).openConnection();
      localHttpsURLConnection.setSSLSocketFactory(localSSLContext.getSocketFactory());
      // The status is stored first. For a 404, getInputStream then throws, so "code" is
      // overwritten with -1 and no body is stored.
      localBundle.putInt("code", localHttpsURLConnection.getResponseCode());
      InputStream localInputStream = localHttpsURLConnection.getInputStream();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[4096];
      for (int i = localInputStream.read(arrayOfByte); i != -1; i = localInputStream.read(arrayOfByte))
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      localInputStream.close();
      // Set only when the whole body has been read; on failure the bundle has no "body" entry.
      localBundle.putByteArray("body", localByteArrayOutputStream.toByteArray());
    }
    catch (Exception localException)
    {
      localBundle.putInt("code", -1);
    }
    return localBundle;
  }
}
