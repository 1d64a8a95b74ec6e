/*
 * Created by InAppBilling.init. Holds the activity, a BillingService and an IABPurchaseObserver
 * built on the application context, and registers the observer for the store's purchase
 * broadcasts. requestPurchase sends the purchase request through the shared store interface. If
 * the store accepts it, requestPurchase sets InAppBilling.purchaseState and starts a
 * DelayedReportRunnable thread for the observer. Dialogs are created here and shown through
 * DialogTask on the UI thread.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * Joins the store connection, the purchase observer and the billing dialogs for one activity.
 */
public class GMPHelper
{
  final Activity activity;
  final BillingService service;
  final IABPurchaseObserver observer;
  String productInfo;

  GMPHelper(Activity paramActivity)
  {
    this.activity = paramActivity;
    // The application context keeps the binding and the receiver tied to the app, not to this
    // activity's lifetime.
    Context localContext = paramActivity.getApplicationContext();
    this.service = new BillingService(localContext);
    this.observer = new IABPurchaseObserver(this, localContext);
    // The store's purchase reports come from another app, so the receiver is exported.
    IntentFilter localIntentFilter = new IntentFilter(Consts.ACTION_PURCHASE_STATE_CHANGED);
    // From API 33, a receiver registered at run time must say whether it is exported, and older
    // versions take no flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      localContext.registerReceiver(this.observer, localIntentFilter, Context.RECEIVER_EXPORTED);
    else
      localContext.registerReceiver(this.observer, localIntentFilter);
  }

  void reconnect()
  {
    // Binds only when no store interface is held, so a live connection is not bound twice.
    if (BillingService.marketService == null)
      this.service.bind();
  }

  boolean requestPurchase(String paramString)
  {
    Bundle localBundle = BillingService.BillingRequest.makeRequestBundle(Consts.REQUEST_PURCHASE);
    localBundle.putString(Consts.ITEM_ID, paramString);
    // Any answer other than RESULT_OK, including RESULT_SERVICE_UNAVAILABLE when unbound, returns
    // false and leaves purchaseState unchanged.
    if (BillingService.send(localBundle) != Consts.ResponseCode.RESULT_OK)
      return false;
    // Set only after the store accepted the request.
    InAppBilling.purchaseState = 1;
    new Thread(new DelayedReportRunnable(this.observer)).start();
    return true;
  }

  void showDialog(int paramInt, String paramString)
  {
    // Dialogs must be built on the UI thread, so the id and text go to a DialogTask run there.
    this.activity.runOnUiThread(new DialogTask(this, paramString, paramInt));
  }

  // With the retry flag, OK retries (RetryClickListener) and Cancel goes to the listener.
  static AlertDialog createDialog(GMPHelper helper, int titleId, int messageId, DialogInterface.OnClickListener listener, boolean withRetry)
  {
    // titleId and messageId are string resource ids, not text.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(helper.activity).setTitle(titleId).setMessage(messageId);
    if (withRetry)
    {
      localBuilder.setPositiveButton(android.R.string.ok, new RetryClickListener(helper));
      localBuilder.setNegativeButton(android.R.string.cancel, listener);
    }
    else
    {
      localBuilder.setPositiveButton(android.R.string.ok, listener);
    }
    return localBuilder.create();
  }
}
