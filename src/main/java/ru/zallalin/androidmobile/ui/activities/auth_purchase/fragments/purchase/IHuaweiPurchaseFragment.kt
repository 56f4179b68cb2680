/*
 * Callbacks that report a Huawei in-app purchase outcome: success with purchase data, an error
 * code with optional message, or cancellation.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import com.huawei.hms.iap.entity.InAppPurchaseData

interface IHuaweiPurchaseFragment {
    fun onHuaweiPurchaseSuccess(data: InAppPurchaseData)

    fun onHuaweiPurchaseError(error: Int, errorMessage: String?)

    fun onHuaweiPurchaseCancel()
}
