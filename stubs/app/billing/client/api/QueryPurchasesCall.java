// Stand-in for Play Billing's internal query of owned purchases (queryPurchasesAsync), under a name for
// the app's billing code. There is no billing service to ask: it reports the service unavailable and
// no purchases.
package app.billing.client.api;

import java.util.concurrent.Callable;

import app.background.PurchaseResultHandler;
import app.common.data.report.internal.model.ImmutableList;

public class QueryPurchasesCall implements Callable<Void> {

    private final PurchaseResultHandler resultHandler;

    public QueryPurchasesCall(PlayBillingClient client, String productType, PurchaseResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public Void call() {
        resultHandler.handlePurchaseResult(BillingResults.BILLING_UNAVAILABLE, ImmutableList.from());
        return null;
    }
}
