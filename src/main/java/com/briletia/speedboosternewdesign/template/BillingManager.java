/*
 * Wraps a Play Billing client for one remove-ads in-app product. It starts connecting to the
 * billing service on construction, queries product details and purchases, and records a completed
 * purchase both in shared preferences and in the Constants singleton. Requests go through
 * executeServiceRequest, which runs them at once while isServiceConnected is true. Otherwise it
 * hands them to startServiceConnection, whose setup listener sets that flag and runs the deferred
 * request only on response code 0. Purchase results arrive in onPurchasesUpdated, are forwarded to
 * the BillingUpdatesListener and then acknowledged. end_connection leaves the client in state 3,
 * after which startServiceConnection only reports a disconnected result.
 */
package com.briletia.speedboosternewdesign.template;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.BillingHelper;

import app.background.CurrencyUpdateListener;
import app.background.EmptyAcknowledgeListener;
import app.background.QueryInAppPurchasesTask;
import app.background.QueryRemoveAdsTask;

import app.billing.client.api.AcknowledgeParams;
import app.billing.client.api.AcknowledgePurchaseCall;
import app.billing.client.api.AcknowledgeTimeoutTask;
import app.billing.client.api.BillingClient;
import app.billing.client.api.BillingClientStateListener;
import app.billing.client.api.BillingResults;
import app.billing.client.api.BillingServiceConnection;
import app.billing.client.api.BroadcastManager;
import app.billing.client.api.PlayBillingClient;
import app.billing.client.api.PlayBillingResult;
import app.billing.client.api.ProductDetailsQuery;
import app.billing.client.api.PurchasesBroadcastReceiver;
import app.billing.client.api.PurchasesUpdatedListener;
import app.common.data.report.internal.model.ImmutableList;

import java.util.List;

/**
 * Handles the interactions with Play Store through the billing client and keeps
 * the connection to it.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Always a PlayBillingClient here; several methods cast it to reach its connection state,
     * receiver, service binding and executor directly.
     */
    public final BillingClient billingClient;
    public final Activity activity;
    public final BillingUpdatesListener billingUpdatesListener;
    /**
     * Written only by the setup listener in startServiceConnection: true after a setup result with
     * code 0, false when the service disconnects.
     */
    public boolean isServiceConnected = false;
    /**
     * The fields are assigned before the null check, but a null activity still throws before any
     * billing client is created; onBillingClientSetupFinished is called only if the first setup
     * result has code 0.
     */
    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        this.activity = activity;
        this.billingUpdatesListener = updatesListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The manager registers itself as the purchases listener, so purchase results come back to
        // onPurchasesUpdated below.
        billingClient = new PlayBillingClient(true, activity, this);

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup succeeds.
        startServiceConnection(billingUpdatesListener::onBillingClientSetupFinished);
    }

    /**
     * When disconnected, the runnable becomes the success callback of a new connection attempt, so
     * it runs only if that setup returns code 0 and is dropped on any other result.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (isServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect
            startServiceConnection(runnable);
        }
    }

    /**
     * Meant as the final call on this manager: afterwards clientState is 3, startServiceConnection
     * refuses to reconnect, and requests passed to executeServiceRequest never run. The finally
     * block marks the client closed even when teardown throws.
     */
    public void end_connection() {
        BillingClient billingClient = this.billingClient;

        PlayBillingClient clientInstance = (PlayBillingClient) billingClient;

        try {
            // Unregister the purchases receiver
            clientInstance.broadcastManager.unregisterReceiver();

            // Detach the listener from the service connection and mark it as disconnected
            if (clientInstance.serviceConnection != null) {
                BillingServiceConnection serviceConnection = clientInstance.serviceConnection;
                // The listener and the disconnected flag are changed together while holding the
                // connection's own lock.
                synchronized (serviceConnection.lock) {
                    serviceConnection.listener = null;
                    serviceConnection.disconnected = true;
                }
            }

            // If the service is still bound, unbind from it
            if (clientInstance.serviceConnection != null && clientInstance.billingService != null) {
                BillingHelper.logVerbose("BillingClient", "Unbinding from service.");
                // Unbinding happens only while a service binder is held, and the connection
                // reference is cleared afterwards so the null check above skips any later unbind.
                clientInstance.applicationContext.unbindService(clientInstance.serviceConnection);
                clientInstance.serviceConnection = null;
            }

            clientInstance.billingService = null;

            // Terminate any active executor services
            if (clientInstance.executor != null) {
                // shutdownNow interrupts running tasks instead of waiting for them; the field is
                // cleared so this block is skipped on a repeated call.
                clientInstance.executor.shutdownNow();
                clientInstance.executor = null;
            }
        } catch (Exception e) {
            BillingHelper.logException("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            // 3 is the closed state
            clientInstance.clientState = 3;
        }

    }

    /**
     * Requests details for the single remove-ads product of type "inapp" and hands the result to
     * CurrencyUpdateListener with the given context. It calls the client directly rather than
     * through executeServiceRequest, so it does not reconnect first.
     */
    public void getInAppValue(Context context) {
        ProductDetailsQuery.Product[] products = new ProductDetailsQuery.Product[1];
        ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
        productBuilder.productId = "com.briletia.speed_booster_junk_cleaner.removeads";
        productBuilder.productType = "inapp";
        products[0] = productBuilder.build();

        BillingClient billingClient = this.billingClient;

        // The one-element array becomes the query's product list.
        ImmutableList params = ImmutableList.from(products);

        ProductDetailsQuery.Builder paramsBuilder = new ProductDetailsQuery.Builder();
        paramsBuilder.setProductList(params);

        billingClient.queryProductDetailsAsync(new ProductDetailsQuery(paramsBuilder), new CurrencyUpdateListener(context));

    }

    /**
     * Callbacks to the UI; onPurchasesFailed is used both for a null purchase list and for every
     * non-zero response code.
     */
    public interface BillingUpdatesListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingClientSetupFinished();
        void onPurchaseInApp();
        void onPurchasesFailed();
        void onConsumeFinished(String token, int result);
    }

    /**
     * Purchases that are not in the PURCHASED state or are already acknowledged return early, so
     * this can be called for every purchase in a result. The shared EmptyAcknowledgeListener
     * receives the outcome.
     */
    public void handlePurchaseACK(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
            return;
        }

        BillingClient billingClient = this.billingClient;

        String ackToken = purchase.getPurchaseToken();
        // A null token throws here; an empty token passes and is caught by the isEmpty check
        // below.
        if (ackToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }

        // Build the acknowledge purchase parameters.
        AcknowledgeParams ackParams = new AcknowledgeParams();
        ackParams.purchaseToken = ackToken;

        // Listener for the acknowledge request; it ignores the result.
        EmptyAcknowledgeListener acknowledgeListener = EmptyAcknowledgeListener.instance;

        // Acknowledge the purchase.
        PlayBillingClient clientInstance = (PlayBillingClient) billingClient;

        // Make sure the billing client is fully connected.
        if (!clientInstance.isReady()) {
            PlayBillingResult notReadyResult = BillingResults.SERVICE_DISCONNECTED;
        } else if (TextUtils.isEmpty(ackParams.purchaseToken)) {
            BillingHelper.logWarn("BillingClient", "Please provide a valid purchase token.");
            PlayBillingResult missingTokenResult = BillingResults.EMPTY_PURCHASE_TOKEN;
        } else if (!clientInstance.acknowledgeSupported) {
            PlayBillingResult unsupportedResult = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED;
        } else if (clientInstance.executeAsync(new AcknowledgePurchaseCall(clientInstance, ackParams, acknowledgeListener), 30000L, new AcknowledgeTimeoutTask(acknowledgeListener), clientInstance.getHandler()) != null) {
            return; // Operation was submitted successfully
        } else {
            // Handle operation submission failure
            clientInstance.handleExecutionFailure();
        }
    }

    /**
     * Start a purchase flow
     */
    public void initiateInAppPurchaseFlow() {
        // QueryRemoveAdsTask receives this manager and runs after a reconnect if the service is
        // not connected.
        executeServiceRequest(new QueryRemoveAdsTask(this));
    }


    /**
     * Handle a callback that purchases were updated from the Billing library
     */
        @Override
        public void onPurchasesUpdated(PlayBillingResult result, List<Purchase> purchases) {
                // Only code 0 delivers purchases; any other code, including the cancel and
                // unavailable cases, ends in onPurchasesFailed.
                switch (result.responseCode) {
                    case 0:
                        if (purchases == null) {
                                billingUpdatesListener.onPurchasesFailed();
                                break;
                            }

                        // Forward the purchases to the BillingUpdatesListener
                        billingUpdatesListener.onPurchasesUpdated(purchases);

                        // Unlock premium features for the purchased item
                        if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            SharedPreferenceApplication.getInstance().setRemovedAds(activity, true);
                            Constants.getInstance().isRemoveAd = true;
                            billingUpdatesListener.onPurchaseInApp();
                            }

                        // Acknowledge each purchase
                        for (Purchase purchase : purchases) {
                                handlePurchaseACK(purchase);
                            }
                        break;
                    case 1:
                        billingUpdatesListener.onPurchasesFailed();
                        // Handle user cancellation
                        break;
                    case 4:
                        billingUpdatesListener.onPurchasesFailed();
                        // Handle item unavailable
                        break;
                    default:
                        billingUpdatesListener.onPurchasesFailed();
                        // Handle other response codes
                        break;
                }
            }


    /**
     * Runs the in-app purchases query once the billing service is connected.
     */
    public void queryPurchasesInApp() {
        // QueryInAppPurchasesTask receives this manager and is deferred until a connection attempt
        // succeeds.
        executeServiceRequest(new QueryInAppPurchasesTask(this));
    }

    /**
     * Picks one of four paths from the client state. A ready client gets an immediate OK, state 1
     * gets CONNECTION_IN_PROGRESS, and state 3 gets SERVICE_DISCONNECTED. Any other state starts
     * binding. In every path executeOnSuccess runs only when the delivered result has code 0.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        BillingClient billingClient = this.billingClient;

        final BillingClientStateListener clientSetupListener = new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(PlayBillingResult billingResult) {
                            int response = billingResult.responseCode;
                            if (response == 0) {
                                // Mark service as connected and execute any posted actions
                                isServiceConnected = true;
                                if (executeOnSuccess != null) {
                                        executeOnSuccess.run();
                                    }
                            }
                        }
                    // This only clears the flag and makes no reconnect here; the next
                    // executeServiceRequest call starts one.
                    @Override
                    public void onBillingServiceDisconnected() {
                            // Update connection state on disconnect
                            isServiceConnected = false;
                        }
                };

        PlayBillingClient clientInstance = (PlayBillingClient) billingClient;
        if (clientInstance.isReady()) {
                BillingHelper.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
                clientSetupListener.onBillingSetupFinished(BillingResults.OK);
            } else if (clientInstance.clientState == 1) {
                BillingHelper.logWarn("BillingClient", "Client is already in the process of connecting to billing service.");
                clientSetupListener.onBillingSetupFinished(BillingResults.CONNECTION_IN_PROGRESS);
            } else if (clientInstance.clientState == 3) {
                BillingHelper.logWarn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                clientSetupListener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // The state is set to 1 before binding, so a second call during binding takes the
                // in-progress branch instead of binding twice.
                clientInstance.clientState = 1;
                BroadcastManager receiverWrapper = clientInstance.broadcastManager;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                PurchasesBroadcastReceiver receiver = receiverWrapper.receiver;
                Context context = receiverWrapper.context;
                // The registered flag keeps the purchases receiver from being registered again on
                // later connection attempts.
                if (!receiver.registered) {
                        context.registerReceiver(receiver.manager.receiver, intentFilter);
                        receiver.registered = true;
                    }
                BillingHelper.logVerbose("BillingClient", "Starting in-app billing setup.");
                clientInstance.serviceConnection = new BillingServiceConnection(clientInstance, clientSetupListener);
                // The bind intent is limited to the Play Store package so no other app's service
                // can resolve it.
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                serviceIntent.setPackage("com.android.vending");
                List<ResolveInfo> resolveInfoList = clientInstance.applicationContext.getPackageManager().queryIntentServices(serviceIntent, 0);
                boolean canConnect = false;
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                        // Only the first resolved service is considered, and it must belong to
                        // com.android.vending and have a class name.
                        ServiceInfo serviceInfo = resolveInfoList.get(0).serviceInfo;
                        if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String className = serviceInfo.name;
                                if ("com.android.vending".equals(packageName) && className != null) {
                                        ComponentName serviceComponent = new ComponentName(packageName, className);
                                        Intent secondaryIntent = new Intent(serviceIntent);
                                        secondaryIntent.setComponent(serviceComponent);
                                        // The explicit copy names the resolved component and
                                        // carries the library version as an extra.
                                        secondaryIntent.putExtra("playBillingLibraryVersion", clientInstance.libraryVersion);
                                        // Flag 1 is Context.BIND_AUTO_CREATE. After a successful
                                        // bind, the result is delivered later through the
                                        // BillingServiceConnection that holds the setup listener.
                                        if (clientInstance.applicationContext.bindService(secondaryIntent, clientInstance.serviceConnection, 1)) {
                                                BillingHelper.logVerbose("BillingClient", "Service was bonded successfully.");
                                                canConnect = true;
                                            } else {
                                                BillingHelper.logWarn("BillingClient", "Connection to Billing service is blocked.");
                                            }
                                    } else {
                                        BillingHelper.logWarn("BillingClient", "The device doesn't have valid Play Store.");
                                    }
                            }
                    }
                // Every failure path, whether no service resolved, a wrong package, a missing
                // class name or a refused bind, resets the state to 0 so a later call can retry,
                // and reports BILLING_UNAVAILABLE at once.
                if (!canConnect) {
                        clientInstance.clientState = 0;
                        BillingHelper.logVerbose("BillingClient", "Billing service unavailable on device.");
                        clientSetupListener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
                    }
            }
    }


}
