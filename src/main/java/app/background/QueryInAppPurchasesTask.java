package app.background;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.briletia.speedboosternewdesign.template.BillingManager;

import d.a.a.a.d_2;
import d.a.a.a.g_2;
import d.a.a.a.n;
import d.a.a.a.q;
import d.a.a.a.v;
import d.e.b.b.d.h.b_2;

import java.util.Objects;

/**
 * Queries owned in-app purchases and sends every outcome, including failures, to
 * PurchaseResultHandler.
 */
public final class QueryInAppPurchasesTask implements Runnable {
    public final BillingManager manager;

    public QueryInAppPurchasesTask(final BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        d_2 clientImpl = (d_2) this.manager.billingClient;
        final PurchaseResultHandler resultHandler = new PurchaseResultHandler(this.manager);
        Objects.requireNonNull(clientImpl);
        // Not ready: the handler gets v.j with an empty list; it ignores nonzero codes.
        if (!clientImpl.b()) {
            final g_2 okResult = v.j;
            final zzai emptyList = zzu.b;
            resultHandler.handlePurchaseResult(okResult, b_2.e);
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.f("BillingClient", "Please provide a valid product type.");
            final g_2 invalidTypeResult = v.e;
            final zzai emptyList = zzu.b;
            resultHandler.handlePurchaseResult(invalidTypeResult, b_2.e);
        } else if (clientImpl.g(new q(clientImpl, "inapp", resultHandler), 30000L, new n(resultHandler), clientImpl.c()) == null) {
            final g_2 result = clientImpl.e();
            final zzai emptyList = zzu.b;
            resultHandler.handlePurchaseResult(result, b_2.e);
        }
    }
}
