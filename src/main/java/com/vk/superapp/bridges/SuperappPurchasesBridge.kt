package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import io.reactivex.rxjava3.core.Single

/**
 * Bridge protocol responsible for providing possibility to make payments from
 * applications included into VK applications.
 * This protocol must be implemented if you use VKAppsKit framework.
 */
public interface SuperappPurchasesBridge {
    /**
     * Primary function for making payments via Google API from applications included into
     * VK applications collection.
     *
     * @param merchantProductId identificator of product from Google store.
     * @param paymentType one-time or subscription.
     * @param activity current activity for showing purchase window.
     *
     * @return [PurchaseResultData] - result of payment.
     */
    public fun makeMiniAppPurchase(
        merchantProductId: String,
        paymentType: MiniAppPaymentType,
        activity: Activity
    ): Single<PurchaseResultData>

    /**
     * Returns list of all available in-app subscription IDs from application Google Play Store account.
     *
     * @return [List<Long>] available subscription IDs.
     */
    public fun getAvailableIds(): List<Long> = emptyList()

    /**
     * Returns true if superapp is installed from google or false in another case.
     * **User will skip the authorization in VK ID SDK if 'true' is returned and
     * will be logged in with his account in Google Play Market.**
     *
     * @return [Boolean] installed from google or not.
     */
    public val isInstalledFromGoogle: Boolean

    /**
     * Data class that contains result of made payment via superapps built in SDK.
     *
     * @param result made payment result.
     * @param orderId purchase order ID.
     */
    public data class PurchaseResultData(
        public val result: PurchaseResult,
        public val orderId: Long? = null
    )

    /**
     * Used for getting result of made payment via superapps built in SDK.
     */
    public enum class PurchaseResult {
        /**
         * Means that payment was successfully completed and user purchased any item.
         */
        SUCCESS,

        /**
         * Means that error occurred while processing payment request.
         */
        ERROR,

        /**
         * Means that user canceled purchase on payment screen.
         */
        CANCEL,

        /**
         * Means that payments are unavailable in current service configuration.
         */
        UNAVAILABLE,

        /**
         * Means that superapps service is not connected or connection to superapps service was lost.
         */
        CONNECTION_LOST
    }
}
