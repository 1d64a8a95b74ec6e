/*
 * Retry button handler that reconnects the helper, waits a second and refreshes billing status,
 * then either shows an error dialog or requests the current item again.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.content.DialogInterface;

import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsTracker;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final GMPHelper helper;

  RetryClickListener(GMPHelper paramGMPHelper)
  {
    this.helper = paramGMPHelper;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.helper.reconnect();
    try
    {
      // The thread calling onClick is blocked for this second, giving the reconnect time before
      // the status is read.
      Thread.sleep(1000L);
    }
    catch (Exception localException)
    {
    }
    InAppBilling.refreshBillingStatus();
    // Connection state 3 or any nonzero billingSupport counts as failure.
    if ((InAppBilling.connectionState == 3) || (InAppBilling.billingSupport != 0))
    {
      if (InAppBilling.connectionState == 3)
        GoogleAnalyticsTracker.trackEvent("InAppBilling", "Google Transaction", "df2", null);
      // billingSupport 1 shows dialog 2; state 3 or support 2 shows dialog 1; any other nonzero
      // support shows nothing.
      if (InAppBilling.billingSupport == 1)
        this.helper.showDialog(2, InAppBilling.itemId);
      else if ((InAppBilling.connectionState == 3) || (InAppBilling.billingSupport == 2))
        this.helper.showDialog(1, InAppBilling.itemId);
    }
    else if (this.helper.requestPurchase(InAppBilling.itemId))
    {
      // The flag is set only when the helper accepted the request.
      InAppBilling.purchaseRequested = true;
    }
    else
    {
      this.helper.showDialog(1, InAppBilling.itemId);
    }
  }
}
