package app.background;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.briletia.speedboosternewdesign.template.BillingManager;

import d.a.a.a.c_2;
import d.a.a.a.d_2;
import d.a.a.a.f_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;
import d.a.a.a.l_2;
import d.a.a.a.m;
import d.a.a.a.v;
import d.e.d.n.j.l.b0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Receives product details and builds and launches the purchase flow for the first product; an
 * empty list does nothing.
 */
public final class PurchaseFlowLauncher implements i_2 {
    public final BillingManager manager;

    public PurchaseFlowLauncher(final BillingManager manager) {
        this.manager = manager;
    }

    // Builds the flow parameters for the first returned product and opens the purchase screen.
    @Override
    public final void a(final g_2 billingResult, final List productDetailsList) {
        final BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        // No products returned means nothing to buy, so the flow ends silently.
        if (productDetailsList.size() != 0) {
            f_2.a[] productParams = new f_2.a[1];
            f_2.a.a_2 paramsBuilder = new f_2.a.a_2();
            h_2 productDetails = (h_2) productDetailsList.get(0);
            paramsBuilder.a = productDetails;
            if (productDetails.a() != null) {
                Objects.requireNonNull(productDetails.a());
                // The offer token comes from the product's one-time offer details; without them it
                // stays null.
                paramsBuilder.b = productDetails.a().b;
            }
            Objects.requireNonNull(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
            // A product with no offer details fails here with NullPointerException instead of
            // reaching the client.
            Objects.requireNonNull(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
            productParams[0] = new f_2.a(paramsBuilder);
            final b0 of = b0.d(productParams);
            final ArrayList productParamsList = new ArrayList<>(of);
            boolean hasProducts = !productParamsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            // Every product after the first must share its type, except that play_pass_subs items
            // are always allowed.
            for (int size = productParamsList.size(), i = 0; i < size; ++i) {
                final f_2.a productDetailsParams = (f_2.a) productParamsList.get(i);
                if (productDetailsParams == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0 && !productDetailsParams.a.d_4.equals(((f_2.a) productParamsList.get(0)).a.d_4)) {
                    if (productDetailsParams.a.d_4.equals("play_pass_subs")) {
                        continue;
                    }
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            final String accountId = ((f_2.a) productParamsList.get(0)).a.b();
            for (f_2.a params : (ArrayList<f_2.a>) productParamsList) {
                // Package names must match the first product unless either side is play_pass_subs.
                if (!(((f_2.a) productParamsList.get(0)).a.d_4.equals("play_pass_subs") || params.a.d_4.equals("play_pass_subs") || accountId.equals(params.a.b()))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            f_2 build = new f_2();
            // Flags a package name on the first product; this makes the extra-params check below
            // need extra-param support.
            build.a = hasProducts && !((f_2.a) productParamsList.get(0)).a.b().isEmpty();
            build.b = null;
            build.c = null;
            // Old-purchase and external-transaction inputs are all null here, so this check never
            // throws.
            int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            f_2.b_2 updateParams = new f_2.b_2();
            updateParams.a = null;
            // Proration mode 0 means no mode is sent in the request.
            updateParams.b = 0;
            build.d = updateParams;
            build.f = new ArrayList();
            build.g = false;
            build.e = com.google.android.gms.internal.play_billing.zzu.o(productParamsList);

            c_2 billingClient = manager.billingClient;
            Activity activity = manager.activity;
            d_2 clientImpl = (d_2) billingClient;
            // A client that is not ready reports the v.j result through its listener and launches
            // nothing.
            if (!clientImpl.b()) {
                clientImpl.d(v.j);
            } else {
                ArrayList skuDetailsList = new ArrayList<>();
                skuDetailsList.addAll(build.f);
                zzu productParamsCopy = build.e;
                Iterator skuIterator = skuDetailsList.iterator();
                // The SKU list comes from build.f, which was just set empty, so skuDetails is
                // always null here.
                SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator paramsIterator = productParamsCopy.iterator();
                // firstParams is non-null because the list was checked non-empty above.
                f_2.a firstParams = (f_2.a) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                if (skuDetails != null) {
                    throw null;
                }
                h_2 firstDetails = firstParams.a;
                String productId = firstDetails.c;
                String productType = firstDetails.d_4;
                // Each capability check reports its own result code and stops before any request
                // is sent.
                if (productType.equals("subs") && !clientImpl.h) {
                    zzb.f("BillingClient", "Current client doesn't support subscriptions.");
                    clientImpl.d(v.l);
                } else if ((build.b == null && build.c == null && build.d.b == 0 && !build.a && !build.g ? 0 : 1) != 0 && !clientImpl.j) {
                    zzb.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    clientImpl.d(v.f);
                } else if (skuDetailsList.size() > 1 && !clientImpl.n) {
                    zzb.f("BillingClient", "Current client doesn't support multi-item purchases.");
                    clientImpl.d(v.m);
                } else if (!productParamsCopy.isEmpty() && !clientImpl.o) {
                    zzb.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    clientImpl.d(v.o);
                } else {
                    Future future;
                    // Clients with extra-param support send a Bundle request; others fall back to
                    // the plain request m.
                    if (clientImpl.j) {
                        boolean pendingPurchasesSupported = clientImpl.k;
                        boolean pendingPurchasesEnabled = clientImpl.p;
                        boolean alternativeBillingEnabled = clientImpl.q;
                        String libraryVersion = clientImpl.b;
                        int ignored = zzb.a;
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                        // Keys are added only when their value is set, so the request holds just
                        // what applies.
                        int prorationMode = build.d.b;
                        if (prorationMode != 0) {
                            extraParams.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(build.b)) {
                            extraParams.putString("accountId", build.b);
                        }
                        if (!TextUtils.isEmpty(build.c)) {
                            extraParams.putString("obfuscatedProfileId", build.c);
                        }
                        if (build.g) {
                            extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(build.d.a)) {
                            extraParams.putString("oldSkuPurchaseToken", build.d.a);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("originalExternalTransactionId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("paymentsPurchaseParams", null);
                        }
                        if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }
                        if (alternativeBillingEnabled) {
                            extraParams.putBoolean("enableAlternativeBilling", true);
                        }
                        // skuDetailsList is always empty here, so the product-details branch below
                        // is the one that runs.
                        if (!skuDetailsList.isEmpty()) {
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            new ArrayList<>();
                            Iterator skuDetailsIterator = skuDetailsList.iterator();
                            if (skuDetailsIterator.hasNext()) {
                                Objects.requireNonNull((SkuDetails) skuDetailsIterator.next());
                                throw null;
                            }
                            if (!skuDetailsTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (skuDetailsList.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                if (1 < skuDetailsList.size()) {
                                    Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                    throw null;
                                }
                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            // Capacity is size minus one because the first product is sent as the
                            // main item, not as an additional one.
                            ArrayList<String> additionalSkus = new ArrayList<>(productParamsCopy.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsCopy.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();
                            for (int index = 0; index < productParamsCopy.size(); index++) {
                                f_2.a params = (f_2.a) productParamsCopy.get(index);
                                h_2 details = params.a;
                                if (!details.f.isEmpty()) {
                                    skuDetailsTokens.add(details.f);
                                }
                                // One offer token is added per product, in product order, so the
                                // tokens line up with the products.
                                offerTokens.add(params.b);
                                if (index > 0) {
                                    additionalSkus.add(((f_2.a) productParamsCopy.get(index)).a.c);
                                    additionalSkuTypes.add(((f_2.a) productParamsCopy.get(index)).a.d_4);
                                }
                            }
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            if (!skuDetailsTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (!additionalSkus.isEmpty()) {
                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }
                        // Offer token lists need client support l; without it the v.n result is
                        // reported and no request is made.
                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.l) {
                            clientImpl.d(v.n);
                            return;
                        }
                        if (skuDetails != null) {
                            throw null;
                        }
                        int hasPackageName;
                        // hasPackageName later picks API version 15 when the client supports it.
                        if (!TextUtils.isEmpty(firstParams.a.b())) {
                            extraParams.putString("skuPackageName", firstParams.a.b());
                            hasPackageName = 1;
                        } else {
                            hasPackageName = 0;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null);
                        }
                        Intent activityIntent = activity.getIntent();
                        if (activityIntent == null) {
                            zzb.f("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                            extraParams.putString("proxyPackage", proxyPackage);
                            try {
                                extraParams.putString("proxyPackageVersion",
                                        clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                // A missing proxy package is still reported, with a fixed version
                                // text.
                                extraParams.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Picks the newest supported request version: 17 for product details, then
                        // 15, 9, else 6.
                        int apiVersion = clientImpl.o && !productParamsCopy.isEmpty() ? 17
                                : clientImpl.m && hasPackageName != 0 ? 15
                                : clientImpl.k ? 9 : 6;
                        // The request runs on the client's executor with a 5000 ms limit; the wait
                        // below uses the same limit.
                        future = clientImpl.g(new l_2(clientImpl, apiVersion, productId, productType, build, extraParams), 5000L, null, clientImpl.c);
                    } else {
                        future = clientImpl.g(new m(clientImpl, productId, productType), 5000L, null, clientImpl.c);
                    }
                    try {
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = zzb.a(response, "BillingClient");
                        String debugMessage = zzb.d(response, "BillingClient");
                        // Any nonzero response code is reported with the response's debug message
                        // and the buy screen is not opened.
                        if (responseCode != 0) {
                            zzb.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            g_2 errorResult = new g_2();
                            errorResult.a_4 = responseCode;
                            errorResult.b = debugMessage;
                            clientImpl.d(errorResult);
                            return;
                        }
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        // The purchase screen opens through the library's proxy activity, which
                        // carries the pending buy intent.
                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        zzb.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        clientImpl.d(v.k);
                        return;
                    } catch (Exception e) {
                        zzb.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        clientImpl.d(v.j);
                        return;
                    }
                    g_2 launchResult = v.i;
                }
            }
        }
    }
}
