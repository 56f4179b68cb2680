/*
 * Outcome of an HMS in-app purchase: purchase data, a cancel, or an error code with optional
 * message.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import com.huawei.hms.iap.entity.InAppPurchaseData

interface IHuaweiPurchaseFragment {
    fun onHuaweiPurchaseSuccess(data: InAppPurchaseData)
    fun onHuaweiPurchaseCancel()
    fun onHuaweiPurchaseError(error: Int, errorMessage: String?)
}
