// Stand-in for Google Play Billing's product details (not served): see BillingClient.
package com.android.billingclient.api;

public final class ProductDetails {
}
