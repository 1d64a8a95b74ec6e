/*
 * Logs the request's class name with the store's code, for example "SomeRequest: RESULT_OK". It
 * changes no billing state.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.util.Log;

/**
 * Takes the store's code for a request. The purchases the store then holds reach the app as
 * purchase reports, which IABPurchaseObserver takes.
 */
final class ResponseHandler
{
  static void responseCodeReceived(BillingService paramBillingService, BillingService.BillingRequest paramBillingRequest, Consts.ResponseCode paramResponseCode)
  {
    Log.i("ResponseHandler", paramBillingRequest.getClass().getSimpleName() + ": " + paramResponseCode);
  }
}
