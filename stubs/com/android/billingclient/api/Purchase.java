// Stand-in for Play Billing's Purchase (not served on Maven Central). Only the purchase JSON that the
// Play Store sends makes one; the stand-in billing client has no Play Store and never makes any, so the
// app sees no purchase unless a caller (a test) builds one from JSON itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final JSONObject parsedJson;

    /** The signature is not checked by the stand-in. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** As in the library: purchase state 4 in the JSON is pending, any other is purchased. */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /** Billing 1.x/2.x name (the older SettingsFragment): the product id of the purchase. */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /** Billing 1.x/2.x name (the older SettingsFragment). */
    public String getDeveloperPayload() {
        return parsedJson.optString("developerPayload");
    }
}
