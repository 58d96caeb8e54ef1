// Stand-in for Facebook's Play Billing wrapper (V5V7; no billing service on this machine): a purchase-history query finds none and runs its callback.
package com.facebook.appevents.iap;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseBillingClientWrapperV5V7 {
    /** The product types queried, in order. */
    public final List<InAppPurchaseUtils.IAPProductType> queried = new ArrayList<>();

    /** Queries the purchases of the product type, then runs the callback. */
    public static void a(InAppPurchaseBillingClientWrapperV5V7 wrapper, InAppPurchaseUtils.IAPProductType productType, Runnable callback) {
        wrapper.queried.add(productType);
        callback.run();
    }
}
