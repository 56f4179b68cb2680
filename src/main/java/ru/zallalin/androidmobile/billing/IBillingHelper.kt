package ru.zallalin.androidmobile.billing

/**
 * A store's subscription billing as the purchase screens use it: setup, the subscriptions' details,
 * restoring an owned subscription.
 */
interface IBillingHelper {

    enum class BillingResponseCode { SUCCESS, CANCELED, ERROR, BILLING_UNAVAILABLE }

    interface IBillingHelperListener<DETAILS, PURCHASE> {
        fun onBillingSetupFinished(responseCode: BillingResponseCode)
        fun onSubscriptionInfoReceived(items: List<DETAILS>)
        fun onPurchaseSuccess(data: PURCHASE)
        fun onPurchaseFail(responseCode: BillingResponseCode, message: String?)
        fun onRestoreSuccess(data: PURCHASE, manual: Boolean)
        fun onRestoreFail(manual: Boolean)
    }

    fun getSubscriptionInfoData(ids: List<String>)

    fun restoreSubscription(manual: Boolean)

    fun destroy()
}
