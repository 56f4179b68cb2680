package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Single

/**
 * Payments through Google Pay, for the mini apps that take them.
 */
interface SuperappGooglePayTransactionsBridge {
    fun initPaymentsClient(context: Context, isTest: Boolean)

    /**
     * Whether the user can pay through Google Pay.
     */
    fun isReadyToPayViaGoogle(): Single<Boolean>
}
