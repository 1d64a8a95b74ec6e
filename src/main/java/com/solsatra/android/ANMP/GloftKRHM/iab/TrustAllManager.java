/*
 * X509 trust manager that hands both client and server checks to the platform's default trust
 * manager and lists no accepted issuers.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  final IABRequestHandler handler;

  TrustAllManager(IABRequestHandler paramIABRequestHandler)
  {
    this.handler = paramIABRequestHandler;
  }

  // Certificates are checked by the platform's default trust manager
  private static X509TrustManager getDefaultTrustManager() throws CertificateException
  {
    try
    {
      // Initialising with a null KeyStore makes the factory use the system's default trust store.
      TrustManagerFactory localFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      localFactory.init((KeyStore)null);
      // The first X509TrustManager the factory returns is used; if there is none, the method
      // throws.
      for (TrustManager localTrustManager : localFactory.getTrustManagers())
        if (localTrustManager instanceof X509TrustManager)
          return (X509TrustManager)localTrustManager;
    }
    catch (GeneralSecurityException localException)
    {
      // Setup errors are wrapped, so callers only see the CertificateException that the interface
      // declares.
      throw new CertificateException(localException);
    }
    throw new CertificateException("No default X509TrustManager");
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString) throws CertificateException
  {
    getDefaultTrustManager().checkClientTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString) throws CertificateException
  {
    getDefaultTrustManager().checkServerTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    // An empty array, never null; this list does not affect the checks passed to the default
    // manager.
    return new X509Certificate[0];
  }
}
