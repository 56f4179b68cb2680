package com.vk.superapp.bridges

import android.app.Activity

/**
 * Payments through Google Pay, for the mini apps that take them.
 */
interface SuperappGooglePayTransactionsBridge {
    fun initPaymentsClient(activity: Activity, isTest: Boolean)
}
