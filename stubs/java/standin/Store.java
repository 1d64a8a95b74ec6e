/*
 * Stand-in for the store app's billing service. It keeps every request, answers each with code OK
 * and a new request id (under the app's own key for it), and takes purchase requests without
 * charging anyone: a purchase is reported to the app only when reportPurchase is called. After
 * stop() it behaves like a store whose process died: each call throws DeadObjectException.
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;
import com.solsatra.android.ANMP.GloftKRHM.iab.Consts;
import com.solsatra.android.ANMP.GloftKRHM.iab.InAppBilling;

import java.util.ArrayList;
import java.util.List;

public final class Store extends IMarketBillingService.Stub {

    public final List<Bundle> requests = new ArrayList<Bundle>();
    private final Context context;
    private long lastRequestId = 0;
    private boolean stopped = false;

    public Store(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request) throws RemoteException {
        if (stopped) {
            throw new DeadObjectException();
        }
        requests.add(request);
        Bundle reply = new Bundle();
        reply.putInt(Consts.RESPONSE_CODE, Consts.ResponseCode.RESULT_OK.ordinal());
        reply.putLong(InAppBilling.getString(0, 21), ++lastRequestId);
        return reply;
    }

    public synchronized void stop() {
        stopped = true;
    }

    /** The store's report that itemId was paid, carrying its signed data and signature. */
    public void reportPurchase(String itemId, String signedData, String signature) {
        Intent report = new Intent(Consts.ACTION_PURCHASE_STATE_CHANGED).setPackage(context.getPackageName());
        report.putExtra(Consts.ITEM_ID, itemId);
        report.putExtra(Consts.INAPP_SIGNED_DATA, signedData);
        report.putExtra(Consts.INAPP_SIGNATURE, signature);
        context.sendBroadcast(report);
    }
}
