/*
 * Pairs a SubscriptionInfo with its payments and is Parcelable, so it can travel in an Intent or
 * Bundle. getLastPayment picks the payment with the greatest subscription_end as read by
 * saveStringToLong. getSubscriptionType sorts the subscription into a store or START from its
 * manageable flag and store ids.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.zallalin.androidmobile.auth.data.SubscriptionInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem

@Parcelize
data class SubscriptionObject(
    val subscription: SubscriptionInfo,
    val paymentList: List<DataPaymentItem>,
) : Parcelable {

    // Payment with the latest subscription end, or null when there are no payments
    fun getLastPayment(): DataPaymentItem? {
        if(paymentList.isEmpty()) return null

        val itearator = paymentList.iterator()

        // With a single payment it is returned at once, and its end value is never read.
        var lastItem = itearator.next()
        if(itearator.hasNext()) {
            var maxValue: Long = UtilWithoutContext.saveStringToLong(lastItem.subscription_end)

            // The first payment was already taken by next(), so this loop starts from the second
            // one.
            itearator.forEach {
                val value = UtilWithoutContext.saveStringToLong(it.subscription_end)
                // The comparison is strict, so ties keep the earlier payment: ends 5, 9, 9 return
                // the second payment.
                if(maxValue < value) {
                    maxValue = value
                    lastItem = it
                }
            }
        }

        return lastItem
    }

    /**
     * A manageable subscription is always START. Otherwise the first non-null id in the order
     * iTunes, Google, Huawei decides, and none gives START. For example, manageable false with
     * only googleId set gives GOOGLE.
     */
    fun getSubscriptionType(): Type {
        return if(!subscription.manageable && subscription.itunesId != null) {
            Type.ITUNES
        } else if(!subscription.manageable && subscription.googleId != null) {
            Type.GOOGLE
        } else if(!subscription.manageable && subscription.huaweiId != null) {
            Type.HUAWEI
        } else {
            Type.START
        }
    }

    enum class Type {
        ITUNES, GOOGLE, HUAWEI, START
    }
}
