/*
 * Sends the current signed purchase data to a server through XPlayer and retries every five
 * seconds until an answer can be acted on. The observer stays marked as processing for the whole
 * time. A failed pass sends a failure report and restarts the transaction timers; an answered pass
 * saves the result, reports it with the signed data and may show a result dialog. Purchase fields
 * are read from InAppBilling's statics, which PendingPurchaseRunnable fills before calling
 * processPurchase.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftKRHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftKRHM.GLUtils.XPlayer;
import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsConstants;
import com.solsatra.android.ANMP.GloftKRHM.utils.GoogleAnalyticsTracker;

final class PurchaseSyncRunnable
  implements Runnable
{
  final IABPurchaseObserver observer;

  PurchaseSyncRunnable(IABPurchaseObserver paramIABPurchaseObserver)
  {
    this.observer = paramIABPurchaseObserver;
  }

  @Override
  public final void run()
  {
    // While this is set, PendingPurchaseRunnable takes no further entries; it is cleared on every
    // exit path.
    this.observer.isProcessing = true;
    // Set only once an answer has been handled or its handling has thrown; until then the outer
    // loop repeats.
    boolean finished = false;
    // Retries every 5 seconds until the request has been answered
    while (true)
    {
      // Reset on each pass: requestFailed marks an unaccepted server error code, reportError marks
      // an exception anywhere in the attempt.
      boolean requestFailed = false;
      boolean reportError = false;
      try
      {
        XPlayer localXPlayer = new XPlayer(new Device(this.observer.context));
        XPlayer.setGGIUID(InAppBilling.getString(6, 0), InAppBilling.getString(7, 1));
        localXPlayer.sendRequest(0, InAppBilling.getString(0, 129), InAppBilling.signedData);
        long l1 = 0L;
        // Polls in 50 ms steps with no timeout, so a request that never completes keeps this
        // thread here.
        while (!localXPlayer.isRequestDone())
        {
          try
          {
            Thread.sleep(50L);
          }
          catch (Exception localException1)
          {
          }
          if (System.currentTimeMillis() - l1 > 1500L)
            l1 = System.currentTimeMillis();
        }
        // Codes 0 and 13 both count as answered; any other code is a failure, and the whole pass
        // is retried after the sleep.
        requestFailed = (XPlayer.getLastErrorCode() != 0) && (XPlayer.getLastErrorCode() != 13);
        if (requestFailed)
        {
          // Sends the error-time measurement, then restarts both timers so that the next attempt
          // is timed from now.
          GoogleAnalyticsTracker.sendTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
          GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
          GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
          Bundle localBundle1 = new Bundle();
          localBundle1.putInt(InAppBilling.getString(0, 34), 2);
          String str1 = InAppBilling.signedData + "|" + InAppBilling.signature;
          localBundle1.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
          localBundle1.putByteArray(InAppBilling.getString(0, 39), InAppBilling.productInfo != null ? InAppBilling.productInfo.getBytes() : null);
          localBundle1.putByteArray(InAppBilling.getString(0, 42), InAppBilling.deviceInfo != null ? InAppBilling.deviceInfo.getBytes() : null);
          localBundle1.putByteArray(InAppBilling.getString(0, 40), InAppBilling.clientInfo != null ? InAppBilling.clientInfo.getBytes() : null);
          // Failure report: the same 0 and 3 status values that DelayedReportRunnable sends.
          localBundle1.putInt(InAppBilling.getString(0, 36), 0);
          localBundle1.putInt(InAppBilling.getString(0, 35), 3);
          try
          {
            Class.forName(InAppBilling.getString(5, 117)).getMethod(InAppBilling.getString(0, 128), new Class[] { Bundle.class }).invoke(null, new Object[] { localBundle1 });
          }
          catch (Exception localException2)
          {
          }
        }
      }
      catch (Exception localException3)
      {
        // An exception anywhere in the attempt, including while building XPlayer, sends the error
        // report below and retries.
        reportError = true;
      }
      if (!requestFailed && !reportError)
      {
        try
        {
          // Code 0 saves with state 5. Code 13 saves the last item as 8, clears the processing
          // flag early and clears InAppBilling's state before the report below is built.
          if (XPlayer.getLastErrorCode() == 0)
          {
            InAppBilling.save(5);
            InAppBilling.saveLastItem(5);
          }
          else
          {
            InAppBilling.saveLastItem(8);
            this.observer.isProcessing = false;
            InAppBilling.clear();
          }
          // On an answered request the total-time measurement is sent and the error timer is
          // stopped.
          GoogleAnalyticsTracker.sendTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
          GoogleAnalyticsTracker.stopTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
          Bundle localBundle2 = new Bundle();
          localBundle2.putInt(InAppBilling.getString(0, 34), 2);
          String str = InAppBilling.signedData + "|" + InAppBilling.signature;
          localBundle2.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
          localBundle2.putByteArray(InAppBilling.getString(0, 39), InAppBilling.productInfo != null ? InAppBilling.productInfo.getBytes() : null);
          localBundle2.putByteArray(InAppBilling.getString(0, 42), InAppBilling.deviceInfo != null ? InAppBilling.deviceInfo.getBytes() : null);
          localBundle2.putByteArray(InAppBilling.getString(0, 40), InAppBilling.clientInfo != null ? InAppBilling.clientInfo.getBytes() : null);
          // Only this report carries the signed data and signature joined by '|'.
          localBundle2.putByteArray(InAppBilling.getString(0, 41), str.getBytes());
          localBundle2.putInt(InAppBilling.getString(0, 36), 0);
          // Reports 0 for code 0 and 2 for code 13.
          localBundle2.putInt(InAppBilling.getString(0, 35), XPlayer.getLastErrorCode() == 0 ? 0 : 2);
          try
          {
            Class.forName(InAppBilling.getString(5, 117)).getMethod(InAppBilling.getString(0, 128), new Class[] { Bundle.class }).invoke(null, new Object[] { localBundle2 });
          }
          catch (Exception localException4)
          {
          }
          // The result dialog is skipped only when purchaseRequested is set and the code is 0;
          // code 13 always shows dialog 2.
          if (!(InAppBilling.purchaseRequested && XPlayer.getLastErrorCode() == 0))
          {
            IABPurchaseObserver.ShowDialog(XPlayer.getLastErrorCode() == 0 ? 0 : 2);
          }
          finished = true;
        }
        catch (Exception localException5)
        {
          // An exception while saving or reporting still ends the loop, after the error report
          // below is sent once.
          finished = true;
          reportError = true;
        }
      }
      // Reached after an exception either in the attempt or in handling its answer.
      if (reportError)
      {
        GoogleAnalyticsTracker.sendTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
        GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
        GoogleAnalyticsTracker.startTimingTracking("InAppBilling", System.currentTimeMillis(), "Total Error Transaction Time", GoogleAnalyticsConstants.Label.TRANSACTION);
        Bundle localBundle3 = new Bundle();
        localBundle3.putInt(InAppBilling.getString(0, 34), 2);
        String str2 = InAppBilling.signedData + "|" + InAppBilling.signature;
        localBundle3.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
        localBundle3.putByteArray(InAppBilling.getString(0, 39), InAppBilling.productInfo != null ? InAppBilling.productInfo.getBytes() : null);
        localBundle3.putByteArray(InAppBilling.getString(0, 42), InAppBilling.deviceInfo != null ? InAppBilling.deviceInfo.getBytes() : null);
        localBundle3.putByteArray(InAppBilling.getString(0, 40), InAppBilling.clientInfo != null ? InAppBilling.clientInfo.getBytes() : null);
        localBundle3.putInt(InAppBilling.getString(0, 36), 0);
        localBundle3.putInt(InAppBilling.getString(0, 35), 3);
        try
        {
          Class.forName(InAppBilling.getString(5, 117)).getMethod(InAppBilling.getString(0, 128), new Class[] { Bundle.class }).invoke(null, new Object[] { localBundle3 });
        }
        catch (Exception localException6)
        {
        }
      }
      try
      {
        // The sleep also follows a handled answer, so the flag is cleared and the method returns
        // five seconds later.
        Thread.sleep(5000L);
      }
      catch (Exception localException7)
      {
      }
      if (finished)
      {
        this.observer.isProcessing = false;
        return;
      }
    }
  }
}
