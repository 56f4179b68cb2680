/*
 * Stand-in for the requests and results of Huawei's in-app purchases kit (com.huawei.hms:iap),
 * which no registry here serves: the members the app uses.
 */
package com.huawei.hms.iap.entity

import android.app.PendingIntent

class ProductInfo(val productId: String?, val price: String?, val currency: String?)

class ProductInfoReq {
    var priceType: Int = 0
    var productIds: List<String>? = null
}

class ProductInfoResult(val productInfoList: List<ProductInfo>?)

class PurchaseIntentReq {
    var priceType: Int = 0
    var productId: String? = null
}

class PurchaseIntentResult(val status: PendingIntent?)

class OwnedPurchasesReq {
    var priceType: Int = 0
}

class OwnedPurchasesResult(val inAppPurchaseDataList: List<String>?)

class IsEnvReadyResult(val returnCode: Int)

class PurchaseResultInfo(val returnCode: Int, val inAppPurchaseData: String?, val errMsg: String?)
