package ru.zallalin.androidmobile.billing.huawei

import androidx.appcompat.app.AppCompatActivity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import ru.zallalin.androidmobile.billing.IBillingHelper
import ru.zallalin.androidmobile.billing.IBillingHelper.BillingResponseCode

/** Huawei AppGallery's subscription billing through HMS in-app purchases. */
class HuaweiBillingHelper(
    private val activity: AppCompatActivity,
    private val listener: IBillingHelper.IBillingHelperListener<ProductInfo, InAppPurchaseData>,
) : IBillingHelper {

    companion object {
        /** The request code the purchase screens' onActivityResult reads the purchase result under. */
        const val REQUEST_CODE_BUY = 43001
        private const val PRICE_TYPE_SUBSCRIPTION = 2
    }

    private val client = Iap.getIapClient(activity)

    init {
        client.isEnvReady()
            .addOnSuccessListener { listener.onBillingSetupFinished(BillingResponseCode.SUCCESS) }
            .addOnFailureListener { listener.onBillingSetupFinished(BillingResponseCode.BILLING_UNAVAILABLE) }
    }

    override fun getSubscriptionInfoData(ids: List<String>) {
        val request = ProductInfoReq().apply {
            priceType = PRICE_TYPE_SUBSCRIPTION
            productIds = ids
        }
        client.obtainProductInfo(request)
            .addOnSuccessListener { listener.onSubscriptionInfoReceived(it.productInfoList.orEmpty()) }
            .addOnFailureListener { listener.onSubscriptionInfoReceived(emptyList()) }
    }

    /** Opens the store's purchase screen; its result comes to the activity under REQUEST_CODE_BUY. */
    fun buySubscription(productInfo: ProductInfo?) {
        val request = PurchaseIntentReq().apply {
            priceType = PRICE_TYPE_SUBSCRIPTION
            productId = productInfo?.productId
        }
        client.createPurchaseIntent(request)
            .addOnSuccessListener { result ->
                result.status?.let {
                    activity.startIntentSenderForResult(it.intentSender, REQUEST_CODE_BUY, null, 0, 0, 0)
                }
            }
            .addOnFailureListener { listener.onPurchaseFail(BillingResponseCode.BILLING_UNAVAILABLE, it.message) }
    }

    override fun restoreSubscription(manual: Boolean) {
        client.obtainOwnedPurchases(OwnedPurchasesReq().apply { priceType = PRICE_TYPE_SUBSCRIPTION })
            .addOnSuccessListener { result ->
                val purchase = result.inAppPurchaseDataList?.firstOrNull()?.let { InAppPurchaseData(it) }
                if (purchase != null) listener.onRestoreSuccess(purchase, manual) else listener.onRestoreFail(manual)
            }
            .addOnFailureListener { listener.onRestoreFail(manual) }
    }

    override fun destroy() {
    }
}
