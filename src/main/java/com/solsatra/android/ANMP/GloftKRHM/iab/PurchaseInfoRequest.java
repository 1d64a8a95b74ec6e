/*
 * Billing request that sends a freshly generated nonce to the market service and returns the
 * request id from the reply.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.os.Bundle;
import android.os.RemoteException;

final class PurchaseInfoRequest extends BillingService.BillingRequest {
  long nonce;
  final BillingService service;

  public PurchaseInfoRequest(BillingService paramBillingService) {
    super(paramBillingService, -1);
    service = paramBillingService;
  }

  @Override
  protected final void onRemoteException(RemoteException paramRemoteException) {
    super.onRemoteException(paramRemoteException);
    // The nonce from run is removed from the store when the remote call fails, so it does not stay
    // registered.
    NonceStore.removeNonce(this.nonce);
  }

  @Override
  protected final void responseCodeReceived(Consts.ResponseCode paramResponseCode) {
    ResponseHandler.responseCodeReceived(this.service, this, paramResponseCode);
  }

  @Override
  protected final long run() throws RemoteException {
    this.nonce = NonceStore.generateNonce();
    Bundle request = makeRequestBundle(InAppBilling.getString(0, 22));
    request.putLong(InAppBilling.getString(0, 18), this.nonce);
    Bundle response = BillingService.marketService.sendBillingRequest(request);
    long requestId;
    // A null reply gives Consts.INVALID_REQUEST_ID, and so does a reply that lacks the id key.
    if (response == null)
    {
      requestId = Consts.INVALID_REQUEST_ID;
    }
    else
    {
      logResponse(response);
      requestId = response.getLong(InAppBilling.getString(0, 21), Consts.INVALID_REQUEST_ID);
    }

    return requestId;
  }
}
