package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/** Buys the no-ads product; productDetails is null while the store offers none. */
class BillingManager(private val activity: Activity) {
    private val client = BillingClient()
    val productDetails: ProductDetails? = client.queryProductDetails("no_ads")

    fun purchase(listener: PurchaseListener) {
        listener.onResult(productDetails?.let { client.launchBillingFlow(activity, it) } ?: false)
    }

    interface PurchaseListener {
        fun onResult(success: Boolean)
    }
}
