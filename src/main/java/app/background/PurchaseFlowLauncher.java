/*
 * Starts a one-item purchase once product details arrive. It takes the first returned product and
 * its one-time offer token, then validates the parameter list by product type and package name. It
 * assembles BillingFlowParams with no account, profile or subscription update. It then checks the
 * client's readiness and feature flags, builds a buy-intent request Bundle and runs it on the
 * client's executor with a 5-second limit. On success it opens the proxy billing activity with the
 * returned pending intent. Failures after validation go to the client's purchases-updated
 * notification instead of being thrown.
 */
package app.background;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.briletia.speedboosternewdesign.template.BillingManager;

import app.billing.client.api.BillingClient;
import app.billing.client.api.BillingFlowParams;
import app.billing.client.api.BillingResults;
import app.billing.client.api.BuyIntentCall;
import app.billing.client.api.PlayBillingClient;
import app.billing.client.api.PlayBillingResult;
import app.billing.client.api.ProductDetails;
import app.billing.client.api.ProductDetailsResponseListener;
import app.common.data.report.internal.model.ImmutableList;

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
 * Product-details listener that holds the billing manager whose client and activity carry out the
 * launch.
 */
public final class PurchaseFlowLauncher implements ProductDetailsResponseListener {
    public final BillingManager manager;

    public PurchaseFlowLauncher(final BillingManager manager) {
        this.manager = manager;
    }

    // Builds the flow parameters for the first returned product and opens the purchase screen.
    @Override
    public final void onProductDetailsResponse(final PlayBillingResult billingResult, final List productDetailsList) {
        final BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        // An empty product list launches nothing and reports nothing to any listener.
        if (productDetailsList.size() != 0) {
            BillingFlowParams.ProductDetailsParams[] productParams = new BillingFlowParams.ProductDetailsParams[1];
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
            // Only the first product is used; any further products in the response are ignored.
            ProductDetails productDetails = (ProductDetails) productDetailsList.get(0);
            paramsBuilder.productDetails = productDetails;
            // Without a one-time offer nothing assigns offerToken here; if the builder leaves it
            // null, the offerToken check below throws NullPointerException with its message.
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails());
                paramsBuilder.offerToken = productDetails.getOneTimePurchaseOfferDetails().offerToken;
            }
            Objects.requireNonNull(paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
            Objects.requireNonNull(paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
            productParams[0] = new BillingFlowParams.ProductDetailsParams(paramsBuilder);
            // The one-element array is wrapped and then copied into an ArrayList, so the
            // validation loops below work over a plain list of any length.
            final ImmutableList of = ImmutableList.from(productParams);
            final ArrayList productParamsList = new ArrayList<>(of);
            // With the one product built above this holds; an empty list would throw
            // IllegalArgumentException.
            boolean hasProducts = !productParamsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            // Each product after the first must share the first product's type, except entries of
            // type "play_pass_subs", which may differ. With a single product the loop only
            // performs the null check.
            for (int size = productParamsList.size(), i = 0; i < size; ++i) {
                final BillingFlowParams.ProductDetailsParams productDetailsParams = (BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
                if (productDetailsParams == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0 && !productDetailsParams.productDetails.productType.equals(((BillingFlowParams.ProductDetailsParams) productParamsList.get(0)).productDetails.productType)) {
                    if (productDetailsParams.productDetails.productType.equals("play_pass_subs")) {
                        continue;
                    }
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            // Holds the first product's package name. The loop requires each product to match it
            // unless the first product or that product is "play_pass_subs".
            final String accountId = ((BillingFlowParams.ProductDetailsParams) productParamsList.get(0)).productDetails.getPackageName();
            for (BillingFlowParams.ProductDetailsParams params : (ArrayList<BillingFlowParams.ProductDetailsParams>) productParamsList) {
                if (!(((BillingFlowParams.ProductDetailsParams) productParamsList.get(0)).productDetails.productType.equals("play_pass_subs") || params.productDetails.productType.equals("play_pass_subs") || accountId.equals(params.productDetails.getPackageName()))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            BillingFlowParams build = new BillingFlowParams();
            // packageNameSet is true when the first product has a non-empty package name. It is
            // the only field here that can make the request count as having extra params in the
            // support check further down.
            build.packageNameSet = hasProducts && !((BillingFlowParams.ProductDetailsParams) productParamsList.get(0)).productDetails.getPackageName().isEmpty();
            build.accountId = null;
            build.profileId = null;
            // Both inputs are null, which TextUtils.isEmpty treats as empty, so hasOldPurchase is
            // 0, hasExternalTransactionId is false and the conflict check passes.
            int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // No old purchase token and proration mode 0 keep proration and old-token keys out of
            // the request Bundle.
            BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
            updateParams.oldPurchaseToken = null;
            updateParams.prorationMode = 0;
            build.subscriptionUpdateParams = updateParams;
            // The SKU list is set empty, so the product details list is the only source of items
            // for the request.
            build.skuDetailsList = new ArrayList();
            build.offerPersonalized = false;
            build.productDetailsParamsList = ImmutableList.from(productParamsList);

            BillingClient billingClient = manager.billingClient;
            Activity activity = manager.activity;
            // The cast requires the manager's client to be a PlayBillingClient; any other
            // implementation throws ClassCastException here.
            PlayBillingClient clientImpl = (PlayBillingClient) billingClient;
            // A client that is not ready reports the SERVICE_DISCONNECTED result through its listener and
            // launches nothing.
            if (!clientImpl.isReady()) {
                clientImpl.notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
            } else {
                ArrayList skuDetailsList = new ArrayList<>();
                // The copy of the empty SKU list is what the size and emptiness checks below read.
                skuDetailsList.addAll(build.skuDetailsList);
                ImmutableList productParamsCopy = build.productDetailsParamsList;
                Iterator skuIterator = skuDetailsList.iterator();
                // The SKU list comes from build.skuDetailsList, which was just set empty, so skuDetails is
                // always null here.
                SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator paramsIterator = productParamsCopy.iterator();
                // firstParams supplies the productId and productType sent with either form of
                // buy-intent call.
                BillingFlowParams.ProductDetailsParams firstParams = (BillingFlowParams.ProductDetailsParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                if (skuDetails != null) {
                    throw null;
                }
                ProductDetails firstDetails = firstParams.productDetails;
                String productId = firstDetails.productId;
                String productType = firstDetails.productType;
                // The checks run in order, and the first failing one reports its result and stops
                // the launch. For example, a "subs" product on a client without subscription
                // support reports SUBSCRIPTIONS_NOT_SUPPORTED before extra params are considered.
                if (productType.equals("subs") && !clientImpl.subscriptionsSupported) {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                    clientImpl.notifyPurchasesUpdated(BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED);
                } else if ((build.accountId == null && build.profileId == null && build.subscriptionUpdateParams.prorationMode == 0 && !build.packageNameSet && !build.offerPersonalized ? 0 : 1) != 0 && !clientImpl.extraParamsSupported) {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                    clientImpl.notifyPurchasesUpdated(BillingResults.EXTRA_PARAMS_NOT_SUPPORTED);
                } else if (skuDetailsList.size() > 1 && !clientImpl.multiItemSupported) {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support multi-item purchases.");
                    clientImpl.notifyPurchasesUpdated(BillingResults.MULTI_ITEM_NOT_SUPPORTED);
                } else if (!productParamsCopy.isEmpty() && !clientImpl.productDetailsSupported) {
                    BillingHelper.logWarn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    clientImpl.notifyPurchasesUpdated(BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED);
                } else {
                    Future future;
                    // Clients with extra-param support send a Bundle request; others fall back to
                    // the plain buy-intent request.
                    if (clientImpl.extraParamsSupported) {
                        boolean pendingPurchasesSupported = clientImpl.pendingPurchasesSupported;
                        boolean pendingPurchasesEnabled = clientImpl.pendingPurchasesEnabled;
                        boolean alternativeBillingEnabled = clientImpl.alternativeBillingEnabled;
                        String libraryVersion = clientImpl.libraryVersion;
                        int ignored = BillingHelper.NUMBER_OF_CORES;
                        Bundle extraParams = new Bundle();
                        // The library version is always sent. Every other key below is added only
                        // when its source value is set, so an absent key leaves that option at its
                        // default.
                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = build.subscriptionUpdateParams.prorationMode;
                        if (prorationMode != 0) {
                            extraParams.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(build.accountId)) {
                            extraParams.putString("accountId", build.accountId);
                        }
                        if (!TextUtils.isEmpty(build.profileId)) {
                            extraParams.putString("obfuscatedProfileId", build.profileId);
                        }
                        if (build.offerPersonalized) {
                            extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }
                        // The guards that test a literal null never pass, since
                        // TextUtils.isEmpty(null) is true, so their keys are never written.
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(build.subscriptionUpdateParams.oldPurchaseToken)) {
                            extraParams.putString("oldSkuPurchaseToken", build.subscriptionUpdateParams.oldPurchaseToken);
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
                        // Pending purchases are flagged only when the client both supports and
                        // enables them.
                        if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }
                        if (alternativeBillingEnabled) {
                            extraParams.putBoolean("enableAlternativeBilling", true);
                        }
                        // The SKU list is empty, so the else branch runs and builds every list
                        // from the product details instead.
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
                            // For one product the capacity is 1 - 1 = 0, which ArrayList accepts.
                            ArrayList<String> additionalSkus = new ArrayList<>(productParamsCopy.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsCopy.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();
                            // For one product, offerTokens gets its one offer token and
                            // skuDetailsTokens gets the details token if it is non-empty.
                            // additionalSkus stays empty because only index 1 onward is added.
                            // With two products, the second one's id and type would be appended to
                            // the additional lists.
                            for (int index = 0; index < productParamsCopy.size(); index++) {
                                BillingFlowParams.ProductDetailsParams params = (BillingFlowParams.ProductDetailsParams) productParamsCopy.get(index);
                                ProductDetails details = params.productDetails;
                                if (!details.detailsToken.isEmpty()) {
                                    skuDetailsTokens.add(details.detailsToken);
                                }
                                offerTokens.add(params.offerToken);
                                if (index > 0) {
                                    additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsCopy.get(index)).productDetails.productId);
                                    additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsCopy.get(index)).productDetails.productType);
                                }
                            }
                            // The offer-token list is always put on this path, so the offer-token
                            // support check below applies to every ProductDetails launch.
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                            if (!skuDetailsTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (!additionalSkus.isEmpty()) {
                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        }
                        // Offer token lists need client support; without it the OFFER_TOKEN_NOT_SUPPORTED result
                        // is reported and no request is made.
                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.offerTokensSupported) {
                            clientImpl.notifyPurchasesUpdated(BillingResults.OFFER_TOKEN_NOT_SUPPORTED);
                            return;
                        }
                        if (skuDetails != null) {
                            throw null;
                        }
                        int hasPackageName;
                        // hasPackageName reflects the same package-name test as packageNameSet,
                        // but through TextUtils. It feeds the API version choice and adds
                        // skuPackageName to the request.
                        if (!TextUtils.isEmpty(firstParams.productDetails.getPackageName())) {
                            extraParams.putString("skuPackageName", firstParams.productDetails.getPackageName());
                            hasPackageName = 1;
                        } else {
                            hasPackageName = 0;
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null);
                        }
                        // If the hosting activity was started with a PROXY_PACKAGE extra, that
                        // package name and its version name are forwarded. A null activity intent
                        // only logs a warning and the launch continues.
                        Intent activityIntent = activity.getIntent();
                        if (activityIntent == null) {
                            BillingHelper.logWarn("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                            extraParams.putString("proxyPackage", proxyPackage);
                            try {
                                extraParams.putString("proxyPackageVersion",
                                        clientImpl.applicationContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                extraParams.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // The version picks the newest feature available: 17 when ProductDetails
                        // are supported and present, else 15 with package-name support and a
                        // package name, else 9 with pending-purchase support, else 6. For example,
                        // productDetailsSupported true yields 17 whatever the other flags are.
                        int apiVersion = clientImpl.productDetailsSupported && !productParamsCopy.isEmpty() ? 17
                                : clientImpl.packageNameSupported && hasPackageName != 0 ? 15
                                : clientImpl.pendingPurchasesSupported ? 9 : 6;
                        // executeAsync gets a 5000 ms limit, no timeout callback and the client's
                        // handler; the result is then awaited below with the same 5000 ms bound.
                        future = clientImpl.executeAsync(new BuyIntentCall(clientImpl, apiVersion, productId, productType, build, extraParams), 5000L, null, clientImpl.handler);
                    } else {
                        // Without extra-param support, the call carries only the product id and
                        // type.
                        future = clientImpl.executeAsync(new BuyIntentCall(clientImpl, productId, productType), 5000L, null, clientImpl.handler);
                    }
                    try {
                        // This blocks the calling thread for up to 5 seconds. If executeAsync
                        // returned null, the NullPointerException raised here lands in the generic
                        // catch and is reported as SERVICE_DISCONNECTED.
                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = BillingHelper.getResponseCodeFromBundle(response, "BillingClient");
                        String debugMessage = BillingHelper.getDebugMessageFromBundle(response, "BillingClient");
                        // A nonzero code is passed on with its debug message in a new result; only
                        // code 0 continues to the launch.
                        if (responseCode != 0) {
                            BillingHelper.logWarn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            PlayBillingResult errorResult = new PlayBillingResult();
                            errorResult.responseCode = responseCode;
                            errorResult.debugMessage = debugMessage;
                            clientImpl.notifyPurchasesUpdated(errorResult);
                            return;
                        }
                        // ProxyBillingActivity is started from the manager's activity, with the
                        // BUY_INTENT PendingIntent from the response as its extra.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        BillingHelper.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        clientImpl.notifyPurchasesUpdated(BillingResults.SERVICE_TIMEOUT);
                        return;
                    } catch (Exception e) {
                        BillingHelper.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        clientImpl.notifyPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED);
                        return;
                    }
                    PlayBillingResult launchResult = BillingResults.OK;
                }
            }
        }
    }
}
