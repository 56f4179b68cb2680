/*
 * Forwards advertising pixel hits from a web app to the superapp API and reports the outcome back
 * over the JS bridge. The companion factories fix one of two pixel kinds together with its
 * matching bridge method, so each instance serves either conversion or retargeting calls. A call
 * goes through execute, which logs and gates it. It then reaches sendPixel on the UI thread, which
 * builds the request from the JSON payload in buildPixelRequest, subscribes to it, and turns the
 * result into a success or failure event for the same method.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.getFloatOrNull
import com.vk.core.extensions.getLongOrNull
import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.api.contract.SuperappApi
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

internal class JsPixelDelegate private constructor(
    private val bridge: JsVkBrowserBridge,
    private val pixelType: PixelType,
    private val methodType: JsApiMethodType
) {

    fun execute(data: String?) {
        bridge.presenter?.analytics?.addConnectEvent(methodType.fullName)
        // When onJsApiCalled returns false the call stops here, and this delegate sends no request
        // and reports no event.
        bridge.onJsApiCalled(methodType, data).let { if (!it) return }
        ThreadUtils.runUiThread { sendPixel(data) }
    }

    private fun sendPixel(data: String?) {
        // Without a presenter view there is nothing to bind the subscription's lifetime to, so the
        // call fails with UNKNOWN_ERROR before any request is built.
        val view = bridge.presenter?.view ?: let {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        val request = try {
            buildPixelRequest(data)
        } catch (e: Throwable) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            return
        }
        // A false result from the API is reported as UNKNOWN_ERROR, while a stream error is passed
        // to the bridge as it is.
        val subscription = request.subscribe(
            { result ->
                if (result) bridge.sendEventSuccess(methodType, BaseWebBridge.createSuccessData())
                else bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
            },
            { error ->
                bridge.sendEventFailed(methodType, error)
            }
        )
        subscription.disposeOnDestroyOf(view)
    }

    private fun buildPixelRequest(data: String?): Observable<Boolean> {
        val dataJson = JSONObject(data)
        val pixelCode = dataJson.getString("pixel_code")
        // The page URL comes from the presenter's urlToLoad and falls back to the app's
        // webViewUrl; both may be null.
        val url = bridge.presenter?.urlToLoad ?: bridge.presenter?.optionalApp()?.webViewUrl
        val params = SuperappApi.Advertisement.BasePixelParams(
            pixelCode = pixelCode,
            url = url,
            appId = bridge.presenter?.appId
        )
        return when (pixelType) {
            PixelType.RETARGETING -> {
                // Only event is read with optString, so unlike the nullable fields below it is
                // never null.
                val event = dataJson.optString("event")
                val targetGroupId = dataJson.getLongOrNull("target_group_id")
                val priceListId = dataJson.getLongOrNull("price_list_id")
                val productsEvent = dataJson.getStringOrNull("products_event")
                val productParams = dataJson.getStringOrNull("products_params")
                val requestParams = SuperappApi.Advertisement.RetargetingHitParams(
                    baseParams = params,
                    event = event,
                    targetGroupId = targetGroupId,
                    priceListId = priceListId,
                    productsEvent = productsEvent,
                    productsParams = productParams
                )
                superappApi.advertisement.sendRetargetingHitRequest(requestParams)
            }
            PixelType.CONVERSION -> {
                val conversionEvent = dataJson.getStringOrNull("conversion_event")
                val conversionValue = dataJson.getFloatOrNull("conversion_value")
                val requestParams = SuperappApi.Advertisement.ConversionHitParams(params, conversionEvent, conversionValue)
                superappApi.advertisement.sendConversionHitRequest(requestParams)
            }
        }
    }

    private enum class PixelType { RETARGETING, CONVERSION }

    companion object {

        fun ofConversion(bridge: JsVkBrowserBridge): JsPixelDelegate {
            return JsPixelDelegate(bridge, PixelType.CONVERSION, JsApiMethodType.CONVERSION_HIT)
        }

        fun ofRetargeting(bridge: JsVkBrowserBridge): JsPixelDelegate {
            return JsPixelDelegate(bridge, PixelType.RETARGETING, JsApiMethodType.RETARGETING_PIXEL)
        }
    }
}
