// Stand-in for Play Billing's internal timeout of the owned-purchases query, under a name for the app's
// billing code: it reports the timeout and no purchases.
package app.billing.client.api;

import app.background.PurchaseResultHandler;
import app.common.data.report.internal.model.ImmutableList;

public class QueryPurchasesTimeoutTask implements Runnable {

    private final PurchaseResultHandler resultHandler;

    public QueryPurchasesTimeoutTask(PurchaseResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        resultHandler.handlePurchaseResult(BillingResults.SERVICE_TIMEOUT, ImmutableList.from());
    }
}
