// Stand-in for Play Billing's SkuDetails; the app's billing code names it only as a type.
package com.android.billingclient.api;

public class SkuDetails {
}
