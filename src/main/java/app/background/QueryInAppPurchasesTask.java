/*
 * Queries the manager's client for "inapp" purchases and routes every outcome to one new
 * PurchaseResultHandler. A client that is not ready, or an executor that returns no future,
 * produces an immediate empty-list result. Otherwise QueryPurchasesCall runs asynchronously with a
 * 30-second limit, and QueryPurchasesTimeoutTask is the timeout action; both hold the same
 * handler.
 */
package app.background;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.BillingHelper;
import com.briletia.speedboosternewdesign.template.BillingManager;

import app.billing.client.api.BillingResults;
import app.billing.client.api.PlayBillingClient;
import app.billing.client.api.PlayBillingResult;
import app.billing.client.api.QueryPurchasesCall;
import app.billing.client.api.QueryPurchasesTimeoutTask;
import app.common.data.report.internal.model.ImmutableList;

import java.util.Objects;

public final class QueryInAppPurchasesTask implements Runnable {
    public final BillingManager manager;

    public QueryInAppPurchasesTask(final BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        PlayBillingClient clientImpl = (PlayBillingClient) this.manager.billingClient;
        final PurchaseResultHandler resultHandler = new PurchaseResultHandler(this.manager);
        // The cast lets null through, so a null client fails at this requireNonNull rather than at
        // isReady.
        Objects.requireNonNull(clientImpl);
        // Not ready: the handler gets SERVICE_DISCONNECTED with an empty list; it ignores nonzero codes.
        if (!clientImpl.isReady()) {
            final PlayBillingResult okResult = BillingResults.SERVICE_DISCONNECTED;
            final ImmutableList emptyList = ImmutableList.from();
            resultHandler.handlePurchaseResult(okResult, emptyList);
        } else if (TextUtils.isEmpty("inapp")) {
            BillingHelper.logWarn("BillingClient", "Please provide a valid product type.");
            final PlayBillingResult invalidTypeResult = BillingResults.EMPTY_PRODUCT_TYPE;
            final ImmutableList emptyList = ImmutableList.from();
            resultHandler.handlePurchaseResult(invalidTypeResult, emptyList);
        } else if (clientImpl.executeAsync(new QueryPurchasesCall(clientImpl, "inapp", resultHandler), 30000L, new QueryPurchasesTimeoutTask(resultHandler), clientImpl.getHandler()) == null) {
            final PlayBillingResult result = clientImpl.handleExecutionFailure();
            final ImmutableList emptyList = ImmutableList.from();
            resultHandler.handlePurchaseResult(result, emptyList);
        }
    }
}
