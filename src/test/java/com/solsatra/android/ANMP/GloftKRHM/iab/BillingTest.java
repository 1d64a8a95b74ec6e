package com.solsatra.android.ANMP.GloftKRHM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftKRHM.GameActivity;
import com.solsatra.android.ANMP.GloftKRHM.GameHarness;
import com.solsatra.android.ANMP.GloftKRHM.GLUtils.XPlayer;
import com.solsatra.android.ANMP.GloftKRHM.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PurchaseServer;
import standin.Store;

/**
 * Runs the game's billing against a Store bound as the market service and, in one test, a
 * PurchaseServer that confirms purchases. Billing answers on other threads and posts dialogs to
 * the UI. For that reason the tests wait with awaitDialog, which idles the main looper while
 * polling, instead of asserting right after a call.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private Application app;
    private Store store;
    private PurchaseServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new Store(app);
        // The billing classes keep static state across tests, so each test clears it before
        // starting.
        BillingService.marketService = null;
        InAppBilling.clear();
        InAppBilling.purchaseRequested = false;
        IABPurchaseObserver.pendingPurchases.clear();
        NonceStore.nonces.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private GameActivity startWithStore() {
        // The binding must be declared before startGame because starting the game binds billing;
        // idle then delivers the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(Consts.MARKET_PACKAGE, "Store"), store);
        GameActivity game = GameHarness.startGame().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Waits for a dialog other than previous, running what the billing threads post to the UI. */
    private static AlertDialog awaitDialog(AlertDialog previous, long timeoutMs) throws InterruptedException {
        // Returns the first showing dialog that is not previous, polling every 50 ms. fail throws,
        // so the final return is never reached.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != previous && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
        }
        fail("no dialog within " + timeoutMs + " ms");
        return null;
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void billingStartsWithTheGameAndTheStoreSupportsIt() {
        startWithStore();
        assertEquals(2, InAppBilling.connectionState);
        assertEquals(0, InAppBilling.billingSupport);
    }

    @Test
    public void withoutAStoreAPurchaseShowsCannotConnectWithRetry() throws Exception {
        // Binding to the billing action fails, so start-up ends with connectionState at 3 and no
        // store to send a purchase to.
        shadowOf(app).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
        GameActivity game = GameHarness.startGame().get();
        assertEquals(3, InAppBilling.connectionState);

        InAppBilling.buyItem("gem");
        AlertDialog dialog = awaitDialog(null, 5000);
        assertEquals(game.getString(R.string.cannot_connect_title), title(dialog));

        // The positive button retries. With still no store, the same title returns in a new
        // dialog, and no purchase is left requested.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog retried = awaitDialog(dialog, 5000);
        assertEquals(game.getString(R.string.cannot_connect_title), title(retried));
        assertFalse(InAppBilling.purchaseRequested);
    }

    @Test
    public void anUnpaidPurchaseShowsThePendingDialog() throws Exception {
        GameActivity game = startWithStore();
        InAppBilling.buyItem("gem");
        // The last request the store received is the purchase of gem; purchaseRequested and
        // purchaseState change at once, before any answer arrives.
        Bundle request = store.requests.get(store.requests.size() - 1);
        assertEquals(Consts.REQUEST_PURCHASE, request.getString(Consts.BILLING_REQUEST));
        assertEquals("gem", request.getString(Consts.ITEM_ID));
        assertTrue(InAppBilling.purchaseRequested);
        assertEquals(1, InAppBilling.purchaseState);

        // No purchase is reported for this request, so within 15 s the pending dialog shows and
        // the request is dropped.
        AlertDialog dialog = awaitDialog(null, 15000);
        assertEquals(game.getString(R.string.pending_transaction), title(dialog));
        assertFalse(InAppBilling.purchaseRequested);
    }

    @Test
    public void aReportedPurchaseIsConfirmedOnceByTheServer() throws Exception {
        server = PurchaseServer.start();
        // The server address is set before the game starts, so billing confirms against it.
        XPlayer.serverUrl = server.url();
        GameActivity game = startWithStore();
        SharedPreferences saved = app.getSharedPreferences(InAppBilling.PREFERENCES, 0);

        store.reportPurchase("gem", "order-1", "sig-1");
        AlertDialog success = awaitDialog(null, 15000);
        assertEquals(game.getString(R.string.purchase_success), message(success));
        // The first report of order-1 is confirmed, and gem and the last state are both saved as
        // 5.
        assertEquals(5, saved.getInt("gem", 0));
        assertEquals(5, saved.getInt(InAppBilling.LAST_STATE, 0));

        // Waits up to 10 s for the observer to finish the first report, so that the second report
        // is handled on its own.
        for (long end = System.currentTimeMillis() + 10000; InAppBilling.helper.observer.isProcessing && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // The same order reported again is refused: a different dialog reports failure, the last
        // state becomes 8 and itemId is cleared.
        store.reportPurchase("gem", "order-1", "sig-1");
        AlertDialog failure = awaitDialog(success, 15000);
        assertEquals(game.getString(R.string.purchase_unsuccess), message(failure));
        assertEquals(8, saved.getInt(InAppBilling.LAST_STATE, 0));
        assertNull(InAppBilling.itemId);
    }

    @Test
    public void restoringSendsAFreshNonceThatIsForgottenWhenTheStoreFails() {
        GameActivity game = startWithStore();
        // The store's first request is the restore sent at start-up. Its nonce, read under the key
        // InAppBilling.getString(0, 18), is the only nonce NonceStore holds.
        Bundle restore = store.requests.get(0);
        assertEquals(InAppBilling.getString(0, 22), restore.getString(Consts.BILLING_REQUEST));
        long nonce = restore.getLong(InAppBilling.getString(0, 18));
        assertEquals(Collections.singleton(nonce), NonceStore.nonces);

        // With the store stopped, a second init leaves no market service. The set still holds only
        // the first nonce, so nothing from the second attempt stays behind.
        store.stop();
        InAppBilling.init(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BillingService.marketService);
        assertEquals(Collections.singleton(nonce), NonceStore.nonces);
    }
}
