/*
 * Holds the intent actions, bundle keys and request markers that BillingService, GMPHelper and
 * IABPurchaseObserver share, plus the mapping from the store's numeric codes to ResponseCode.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

/**
 * The store's billing names and codes (its published API) used by the code that joins the iab
 * files; the keys the other billing files use come from InAppBilling.getString.
 */
public final class Consts
{
  /**
   * The id BillingRequest.run returns when it sent nothing; runRequest then reports no code.
   */
  public static final long INVALID_REQUEST_ID = -1L;
  public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
  public static final String MARKET_PACKAGE = "com.android.vending";
  public static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
  public static final String BILLING_REQUEST = "BILLING_REQUEST";
  public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
  public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";
  public static final String ITEM_ID = "ITEM_ID";
  public static final String RESPONSE_CODE = "RESPONSE_CODE";
  public static final String INAPP_SIGNED_DATA = "inapp_signed_data";
  public static final String INAPP_SIGNATURE = "inapp_signature";

  /** The store's answer to a request; the ordinal is the code it sends. */
  public enum ResponseCode
  {
    /**
     * Declaration order is the numeric mapping, from RESULT_OK at 0 to RESULT_ERROR at 6;
     * reordering changes what every received code means.
     */
    RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

    /**
     * An overload of the enum's built-in valueOf(String) that takes the numeric code.
     */
    public static ResponseCode valueOf(int paramInt)
    {
      ResponseCode[] arrayOfResponseCode = values();
      // Out-of-range codes such as -1 or 7 become RESULT_ERROR and do not throw.
      if ((paramInt < 0) || (paramInt >= arrayOfResponseCode.length))
        return RESULT_ERROR;
      return arrayOfResponseCode[paramInt];
    }
  }
}
