package com.vk.superapp.bridges

import android.app.Activity

/**
 * Google Pay is not part of this app, so there is no payments client to set up.
 */
class DefaultSuperappGooglePayTransactionsBridge : SuperappGooglePayTransactionsBridge {
    override fun initPaymentsClient(activity: Activity, isTest: Boolean) = Unit
}
