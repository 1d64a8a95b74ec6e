/*
 * Waits five seconds, then, if the shared purchase state is still 1, clears the purchase-requested
 * flag, shows dialog type 3 and reports the purchase details. The report goes to a static method,
 * found by reflection, that takes a Bundle.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

final class DelayedReportRunnable
  implements Runnable
{
  final IABPurchaseObserver observer;

  DelayedReportRunnable(IABPurchaseObserver paramIABPurchaseObserver)
  {
    this.observer = paramIABPurchaseObserver;
  }

  @Override
  public final void run()
  {
    try
    {
      // An interrupted sleep is ignored, so the state check can run sooner than five seconds.
      Thread.sleep(5000L);
    }
    catch (Exception localException1)
    {
    }
    if (InAppBilling.purchaseState == 1)
    {
      InAppBilling.purchaseRequested = false;
      Bundle localBundle1 = new Bundle();
      localBundle1.putInt(InAppBilling.getString(0, 34), 2);
      // Each string field is stored as bytes, or as null when unset, so a missing value never
      // throws here.
      localBundle1.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
      localBundle1.putByteArray(InAppBilling.getString(0, 39), InAppBilling.productInfo != null ? InAppBilling.productInfo.getBytes() : null);
      localBundle1.putByteArray(InAppBilling.getString(0, 42), InAppBilling.deviceInfo != null ? InAppBilling.deviceInfo.getBytes() : null);
      localBundle1.putByteArray(InAppBilling.getString(0, 40), InAppBilling.clientInfo != null ? InAppBilling.clientInfo.getBytes() : null);
      localBundle1.putInt(InAppBilling.getString(0, 36), 0);
      localBundle1.putInt(InAppBilling.getString(0, 35), 3);
      // Dialog type 3 is the pending-transaction dialog built in DialogTask.
      this.observer.billingHelper.showDialog(3, InAppBilling.itemId);
      try
      {
        // The report target is resolved by name at run time, and any lookup or invocation failure
        // is dropped without notice.
        Class.forName(InAppBilling.getString(5, 117)).getMethod(InAppBilling.getString(0, 128), new Class[] { Bundle.class }).invoke(null, new Object[] { localBundle1 });
      }
      catch (Exception localException2)
      {
      }
    }
  }
}
