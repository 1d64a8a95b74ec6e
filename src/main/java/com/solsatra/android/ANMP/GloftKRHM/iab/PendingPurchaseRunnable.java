/*
 * Drains the observer's shared pending-purchase table one entry at a time, polling every five
 * seconds. It loads each entry's signature, item id and signed data into InAppBilling's static
 * fields before processing it.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsConstants;
import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsTracker;

final class PendingPurchaseRunnable
  implements Runnable
{
  final IABPurchaseObserver observer;

  PendingPurchaseRunnable(IABPurchaseObserver paramIABPurchaseObserver)
  {
    this.observer = paramIABPurchaseObserver;
  }

  @Override
  public final void run()
  {
    while (!IABPurchaseObserver.pendingPurchases.isEmpty())
    {
      // While the observer is still processing, no entry is taken; the loop only sleeps and checks
      // again.
      if (!this.observer.isProcessing)
      {
        // Takes whichever key the enumeration yields first, so pending purchases have no fixed
        // order.
        String str = (String)IABPurchaseObserver.pendingPurchases.keys().nextElement();
        PendingPurchase localPendingPurchase = (PendingPurchase)IABPurchaseObserver.pendingPurchases.get(str);
        InAppBilling.signature = localPendingPurchase.getSignature();
        InAppBilling.itemId = localPendingPurchase.getItemId();
        InAppBilling.signedData = localPendingPurchase.getSignedData();
        GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
        GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
        // processPurchase works from the static fields set just above, and the entry is removed
        // only after it returns.
        this.observer.processPurchase();
        IABPurchaseObserver.pendingPurchases.remove(str);
      }
      try
      {
        Thread.sleep(5000L);
      }
      catch (Exception localException)
      {
      }
    }
  }
}
