/*
 * Host callbacks for billing success or failure, showing a promo code, or a real purchase.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

interface ITrialPurchaseListener : ICloseListener {
    fun onBillingSuccess()
    fun onBillingFail()
    fun onShowPromocode(promocode: String? = null)
    fun onRealPurchase()
}
