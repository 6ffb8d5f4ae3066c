// Stand-in for Google Play Billing (not served): with no store it answers unpaid (no product
// details, no purchase) unless a test's own call to setTestResult says otherwise.
package com.android.billingclient.api;

import android.app.Activity;

public final class BillingClient {
    private static ProductDetails product;
    private static boolean purchased;

    public static void setTestResult(ProductDetails testProduct, boolean testPurchased) {
        product = testProduct;
        purchased = testPurchased;
    }

    public ProductDetails queryProductDetails(String productId) {
        return product;
    }

    public boolean launchBillingFlow(Activity activity, ProductDetails details) {
        return purchased;
    }
}
