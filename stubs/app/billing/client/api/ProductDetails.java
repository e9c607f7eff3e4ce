// Stand-in for Play Billing's ProductDetails (+ OneTimePurchaseOfferDetails), under the package name
// the app's billing code uses. Only Play sends product details; the stand-in client never has any.
package app.billing.client.api;

public class ProductDetails {

    public String productId;
    public String productType;
    public String packageName;
    /** The serialized details token that a buy request carries. */
    public String detailsToken;
    public OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public String getPackageName() {
        return packageName;
    }

    public static class OneTimePurchaseOfferDetails {
        public String priceCurrencyCode;
        public String offerToken;
    }
}
