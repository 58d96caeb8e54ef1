// Stand-in for Facebook's in-app purchase utilities: the product types its billing wrappers query.
package com.facebook.appevents.iap;

public final class InAppPurchaseUtils {
    private InAppPurchaseUtils() {
    }

    public enum IAPProductType { INAPP, SUBS }
}
