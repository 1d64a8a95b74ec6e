/*
 * Binds to the store's billing service and sends every request through the static marketService,
 * which all instances and the static send share. bind sets InAppBilling.connectionState, and the
 * connect and disconnect callbacks move it to 2 or back to 0. On connecting, the service also runs
 * a PurchaseInfoRequest and refreshes billing support. BillingRequest subclasses supply run and
 * responseCodeReceived, and runRequest links them. logResponse records the code that runRequest
 * later passes on.
 */
package com.solsatra.android.ANMP.GloftKRHM.iab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

/**
 * The connection to the store's billing service. Once bound, marketService is the store's
 * interface, the purchases the store knows are asked for again (PurchaseInfoRequest) and the
 * billing status is refreshed.
 */
public class BillingService
  implements ServiceConnection
{
  /**
   * Static so that send and the requests reach the store without an instance. It is null while
   * unbound, after a disconnect, and after a remote failure.
   */
  static IMarketBillingService marketService;
  final Context context;

  BillingService(Context paramContext)
  {
    this.context = paramContext;
  }

  // connectionState: 1 while binding, 2 once bound, 3 when the store cannot be bound.
  void bind()
  {
    Intent localIntent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
    // bindService returns false when no service matches the action and package, so the store
    // counts as absent.
    if (this.context.bindService(localIntent, this, Context.BIND_AUTO_CREATE))
      InAppBilling.connectionState = 1;
    else
      InAppBilling.connectionState = 3;
  }

  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    // asInterface returns null for a null binder, which the next check catches.
    marketService = IMarketBillingService.Stub.asInterface(paramIBinder);
    // A binding that hands out no billing interface is no store.
    if (marketService == null)
    {
      InAppBilling.connectionState = 3;
      return;
    }
    InAppBilling.connectionState = 2;
    // marketService is set before these two calls, so their send calls reach the store and do not
    // answer unavailable.
    new PurchaseInfoRequest(this).runRequest();
    InAppBilling.refreshBillingStatus();
  }

  @Override
  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    marketService = null;
    // State 0 means disconnected but not known to be absent, and with marketService null
    // GMPHelper.reconnect will bind again.
    InAppBilling.connectionState = 0;
  }

  // The store's code for a request, RESULT_SERVICE_UNAVAILABLE when there is no store to ask.
  static Consts.ResponseCode send(Bundle paramBundle)
  {
    // Checked first, so a call while unbound answers at once without throwing.
    if (marketService == null)
      return Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE;
    try
    {
      // A reply with no RESPONSE_CODE reads as RESULT_ERROR, and an out-of-range number maps to
      // RESULT_ERROR through ResponseCode.valueOf.
      return Consts.ResponseCode.valueOf(marketService.sendBillingRequest(paramBundle).getInt(Consts.RESPONSE_CODE, Consts.ResponseCode.RESULT_ERROR.ordinal()));
    }
    catch (RemoteException localRemoteException)
    {
      return Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE;
    }
  }

  abstract static class BillingRequest
  {
    /**
     * Starts as RESULT_ERROR and changes only in logResponse, so a run that never calls
     * logResponse reports RESULT_ERROR.
     */
    private Consts.ResponseCode responseCode = Consts.ResponseCode.RESULT_ERROR;

    BillingRequest(BillingService paramBillingService, int paramInt)
    {
    }

    // A request the store gave an id gets the code that came with it.
    void runRequest()
    {
      try
      {
        // When run returns INVALID_REQUEST_ID (-1), no request went out and nothing is reported.
        if (run() != Consts.INVALID_REQUEST_ID)
          responseCodeReceived(this.responseCode);
      }
      catch (RemoteException localRemoteException)
      {
        onRemoteException(localRemoteException);
      }
    }

    protected abstract long run() throws RemoteException;

    protected abstract void responseCodeReceived(Consts.ResponseCode paramResponseCode);

    protected void onRemoteException(RemoteException paramRemoteException)
    {
      Log.w("BillingService", "billing service failed", paramRemoteException);
      // Dropping the interface makes later send calls answer RESULT_SERVICE_UNAVAILABLE and lets
      // GMPHelper.reconnect bind again.
      marketService = null;
    }

    static Bundle makeRequestBundle(String paramString)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString(Consts.BILLING_REQUEST, paramString);
      return localBundle;
    }

    protected void logResponse(Bundle paramBundle)
    {
      // Example: a RESPONSE_CODE of 1 stores RESULT_USER_CANCELED, and a missing code stores
      // RESULT_ERROR.
      this.responseCode = Consts.ResponseCode.valueOf(paramBundle.getInt(Consts.RESPONSE_CODE, Consts.ResponseCode.RESULT_ERROR.ordinal()));
      Log.i("BillingService", getClass().getSimpleName() + " answered " + this.responseCode);
    }
  }
}
