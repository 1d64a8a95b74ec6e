/*
 * Static state for one purchase at a time, shared by BillingService, GMPHelper, the purchase
 * observer and the dialogs. init must run first: it keeps the application context, creates the
 * GMPHelper and binds the store. buyItem stores the item id and takes the retry path. save and
 * saveLastItem write state to the InAppBilling preferences, and clear resets only the in-memory
 * purchase.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's in-app billing: the store connection, the current purchase and its saved state.
 * connectionState 3 means the store cannot be reached; billingSupport is 0 when the store
 * supports billing, 1 when it does not and 2 when that cannot be told.
 */
public class InAppBilling
{
  static final String PREFERENCES = "InAppBilling";
  static final String LAST_ITEM = "lastItem";
  static final String LAST_STATE = "lastState";

  public static volatile int purchaseState = 0;
  public static volatile boolean purchaseRequested = false;
  public static volatile String itemId;
  public static String productInfo;
  public static String deviceInfo;
  public static String clientInfo;
  public static volatile String signature;
  public static volatile String signedData;
  public static volatile int connectionState = 0;
  public static volatile int billingSupport = 2;
  static Context context;
  static GMPHelper helper;

  public static void init(Activity paramActivity)
  {
    context = paramActivity.getApplicationContext();
    helper = new GMPHelper(paramActivity);
    helper.service.bind();
    // bind returns before the service connects, so marketService is normally still null here and
    // billingSupport becomes 2 until onServiceConnected refreshes it.
    refreshBillingStatus();
  }

  // The game's purchase: the first try takes the same steps as a retry (RetryClickListener).
  public static void buyItem(String paramString)
  {
    itemId = paramString;
    // Calls the listener directly with no dialog, so helper must already be set by init.
    new RetryClickListener(helper).onClick(null, 0);
  }

  public static void refreshBillingStatus()
  {
    Consts.ResponseCode localResponseCode = BillingService.send(BillingService.BillingRequest.makeRequestBundle(Consts.CHECK_BILLING_SUPPORTED));
    // Example: an unbound store answers RESULT_SERVICE_UNAVAILABLE, which gives 2 (cannot tell),
    // not 1.
    if (localResponseCode == Consts.ResponseCode.RESULT_OK)
      billingSupport = 0;
    else if (localResponseCode == Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE)
      billingSupport = 1;
    else
      billingSupport = 2;
  }

  private static SharedPreferences preferences()
  {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  // The current item's state: purchaseState, and kept under the item's id.
  public static void save(int paramInt)
  {
    purchaseState = paramInt;
    // The preference key is the current itemId, so itemId must be set first. commit writes
    // synchronously and blocks until the value is stored.
    preferences().edit().putInt(itemId, paramInt).commit();
  }

  public static void saveLastItem(int paramInt)
  {
    // Keeps only the latest item and state, under fixed keys, replacing the earlier pair.
    preferences().edit().putString(LAST_ITEM, itemId).putInt(LAST_STATE, paramInt).commit();
  }

  public static void clear()
  {
    // Leaves the preferences untouched, so saved states survive a clear.
    purchaseState = 0;
    itemId = null;
    signedData = null;
    signature = null;
  }

  /**
   * The code's hidden string table. No entry is decoded and none is written here in plain text:
   * each (table, index) gives its own opaque token, so bundle keys written and read through it
   * agree, and the reflective report calls (Class.forName(getString(5, 117))) find no class and
   * end in their existing catch.
   */
  public static String getString(int paramInt1, int paramInt2)
  {
    // Example: getString(5, 117) gives "s5_117". The underscore keeps pairs apart, so (1, 11) and
    // (11, 1) give different tokens.
    return "s" + paramInt1 + "_" + paramInt2;
  }
}
