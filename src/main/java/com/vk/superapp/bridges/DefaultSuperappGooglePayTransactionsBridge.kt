package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Single

/**
 * Google Pay is not part of this app, so there is no payments client to set up and no one can pay
 * through it.
 */
class DefaultSuperappGooglePayTransactionsBridge : SuperappGooglePayTransactionsBridge {
    override fun initPaymentsClient(context: Context, isTest: Boolean) = Unit

    override fun isReadyToPayViaGoogle(): Single<Boolean> = Single.just(false)
}
