/*
 * Each purchase broadcast is stored in the static pendingPurchases table under its item id and
 * starts a new PendingPurchaseRunnable thread. processPurchase starts a PurchaseSyncRunnable
 * thread, and ShowDialog shows a result dialog on GameActivity's UI thread. billingHelper, context
 * and isProcessing are the state those runnables share with the receiver.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftKRHM.GameActivity;

import java.util.Hashtable;

/**
 * Takes the store's purchase reports: each is queued for PendingPurchaseRunnable, which hands it
 * to PurchaseSyncRunnable to confirm it with the game server.
 */
public class IABPurchaseObserver extends BroadcastReceiver
{
  /**
   * Hashtable is synchronized, so the receiver and worker threads can use it at the same time. A
   * second report for the same item replaces the first, and a report without ITEM_ID throws
   * because Hashtable rejects null keys.
   */
  static final Hashtable<String, PendingPurchase> pendingPurchases = new Hashtable<String, PendingPurchase>();
  final GMPHelper billingHelper;
  final Context context;
  /**
   * Volatile so that a change made on one worker thread is visible to the others.
   */
  volatile boolean isProcessing = false;

  IABPurchaseObserver(GMPHelper paramGMPHelper, Context paramContext)
  {
    this.billingHelper = paramGMPHelper;
    this.context = paramContext;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getStringExtra(Consts.ITEM_ID);
    pendingPurchases.put(str, new PendingPurchase(str, paramIntent.getStringExtra(Consts.INAPP_SIGNED_DATA), paramIntent.getStringExtra(Consts.INAPP_SIGNATURE)));
    // Each report gets its own thread, so two quick reports run two runnables at once.
    new Thread(new PendingPurchaseRunnable(this)).start();
  }

  void processPurchase()
  {
    new Thread(new PurchaseSyncRunnable(this)).start();
  }

  static void ShowDialog(int paramInt)
  {
    // GameActivity.getActivityContext must return a live activity when this runs.
    GameActivity.getActivityContext().runOnUiThread(new PurchaseResultDialogRunnable(paramInt));
  }
}
