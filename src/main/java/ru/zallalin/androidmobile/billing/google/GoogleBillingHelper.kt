package ru.zallalin.androidmobile.billing.google

import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.IBillingHelper.BillingResponseCode

/** Google Play's subscription billing through the Play Billing library. */
class GoogleBillingHelper(
    private val activity: AppCompatActivity,
    private val listener: IBillingHelper.IBillingHelperListener<ProductDetails, Purchase>,
) : IBillingHelper {

    private val billingClient = BillingClient.newBuilder(activity)
        .setListener { result, purchases ->
            val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
                listener.onPurchaseSuccess(purchase)
            } else {
                listener.onPurchaseFail(toCode(result), result.debugMessage)
            }
        }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                activity.runOnUiThread { listener.onBillingSetupFinished(toCode(result)) }
            }

            override fun onBillingServiceDisconnected() {
                activity.runOnUiThread { listener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE) }
            }
        })
    }

    private fun toCode(result: BillingResult) = when (result.responseCode) {
        BillingClient.BillingResponseCode.OK -> BillingResponseCode.SUCCESS
        BillingClient.BillingResponseCode.USER_CANCELED -> BillingResponseCode.CANCELED
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> BillingResponseCode.BILLING_UNAVAILABLE
        else -> BillingResponseCode.ERROR
    }

    override fun getSubscriptionInfoData(ids: List<String>) {
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, details ->
            listener.onSubscriptionInfoReceived(details)
        }
    }

    /** Opens Play's purchase sheet for the subscription's first offer; the result comes to the listener. */
    fun buySubscription(details: ProductDetails) {
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val product = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(offerToken)
            .build()
        val result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) listener.onPurchaseFail(toCode(result), result.debugMessage)
    }

    override fun restoreSubscription(manual: Boolean) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchases ->
            val purchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (purchase != null) listener.onRestoreSuccess(purchase, manual) else listener.onRestoreFail(manual)
        }
    }

    override fun destroy() {
        billingClient.endConnection()
    }
}
