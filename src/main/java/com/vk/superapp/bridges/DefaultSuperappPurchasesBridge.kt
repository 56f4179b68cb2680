package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import io.reactivex.rxjava3.core.Single

/**
 * The app sells nothing through a store, so every purchase a mini app asks for is unavailable.
 */
class DefaultSuperappPurchasesBridge : SuperappPurchasesBridge {
    override fun makeMiniAppPurchase(
        merchantProductId: String,
        paymentType: MiniAppPaymentType,
        activity: Activity
    ): Single<SuperappPurchasesBridge.PurchaseResultData> =
        Single.just(SuperappPurchasesBridge.PurchaseResultData(SuperappPurchasesBridge.PurchaseResult.UNAVAILABLE))

    override val isInstalledFromGoogle: Boolean = false
}
