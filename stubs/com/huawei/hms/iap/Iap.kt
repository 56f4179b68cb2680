/*
 * Stand-in for Huawei's in-app purchases kit (com.huawei.hms:iap), which no registry here serves:
 * the client calls the app makes. No HMS Core is on the device, so every request fails as the kit
 * fails without it, and no purchase result comes back: nothing is ever paid.
 */
package com.huawei.hms.iap

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.iap.entity.PurchaseResultInfo

/** The kit's failure, with its status code (60050: HMS Core is not installed). */
class IapApiException(val statusCode: Int, message: String) : Exception(message)

class IapClient internal constructor() {

    private fun <T> unavailable(): Task<T> = Task.failed(IapApiException(60050, "HMS Core is not installed"))

    fun isEnvReady(): Task<IsEnvReadyResult> = unavailable()

    fun obtainProductInfo(request: ProductInfoReq): Task<ProductInfoResult> = unavailable()

    fun createPurchaseIntent(request: PurchaseIntentReq): Task<PurchaseIntentResult> = unavailable()

    fun obtainOwnedPurchases(request: OwnedPurchasesReq): Task<OwnedPurchasesResult> = unavailable()

    /** No purchase screen ran, so the result is a failure (-1) without purchase data. */
    fun parsePurchaseResultInfoFromIntent(intent: Intent?): PurchaseResultInfo = PurchaseResultInfo(-1, null, "HMS Core is not installed")
}

object Iap {
    @JvmStatic
    fun getIapClient(activity: Activity): IapClient = IapClient()
}
