// Stand-in for Play Billing's client implementation (BillingClientImpl), under the name the app's
// billing code uses; that code (BillingManager, app.background) drives its fields itself. There is no
// Play Store here: the app's setup finds no billing service and gets BILLING_UNAVAILABLE, so the client
// never becomes ready, queries answer with no purchases and no product details, and nothing is bought.
package app.billing.client.api;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PlayBillingClient extends BillingClient {

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int clientState = 0;
    public final String libraryVersion = "5.0.0";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context applicationContext;
    public final BroadcastManager broadcastManager;
    public volatile BillingServiceConnection serviceConnection;
    /** The bound billing service; the stand-in never holds one. */
    public volatile IBinder billingService;
    public ExecutorService executor;

    // What the billing service supports; found out on connecting, so all stay false here.
    public boolean subscriptionsSupported;
    public boolean acknowledgeSupported;
    public boolean extraParamsSupported;
    public boolean pendingPurchasesSupported;
    public boolean offerTokensSupported;
    public boolean packageNameSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public final boolean pendingPurchasesEnabled;
    public boolean alternativeBillingEnabled;

    public PlayBillingClient(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.applicationContext = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(applicationContext, listener);
    }

    public boolean isReady() {
        return clientState == 2 && billingService != null && serviceConnection != null;
    }

    /** Runs the call on the client's executor; past the timeout it is cancelled and onTimeout runs. */
    public Future<?> executeAsync(Callable<?> callable, long timeoutMillis, final Runnable onTimeout, Handler timeoutHandler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(BillingHelper.NUMBER_OF_CORES);
        }
        try {
            final Future<?> future = executor.submit(callable);
            timeoutHandler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingHelper.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            BillingHelper.logException("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /** A handler on the calling thread's looper, or on the main looper. */
    public Handler getHandler() {
        return Looper.myLooper() == null ? handler : new Handler(Looper.myLooper());
    }

    /** The result to report when a request could not be started. */
    public PlayBillingResult handleExecutionFailure() {
        return clientState == 0 || clientState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.INTERNAL_ERROR;
    }

    /** Reports a purchase-flow result with no purchases to the PurchasesUpdatedListener, on the main thread. */
    public void notifyPurchasesUpdated(final PlayBillingResult result) {
        handler.post(() -> broadcastManager.receiver.listener.onPurchasesUpdated(result, null));
    }

    /**
     * Even when ready, this answers at once on the calling thread, whereas the library runs the
     * query on its executor and answers later through its handler.
     */
    @Override
    public void queryProductDetailsAsync(ProductDetailsQuery params, ProductDetailsResponseListener listener) {
        // No billing service to ask, so there are never product details.
        listener.onProductDetailsResponse(isReady() ? BillingResults.BILLING_UNAVAILABLE : BillingResults.SERVICE_DISCONNECTED,
                new ArrayList<ProductDetails>());
    }
}
