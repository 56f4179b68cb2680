/*
 * Answers the web app's native-payment query. Once the bridge accepts the call, it sets up the
 * Google Pay client with the bridge's context and runs the readiness check on the io scheduler.
 * The boolean result is delivered on the main thread, where it is sent as a success event, and an
 * error is sent as a failed event. If there is no context, the call fails at once.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.superappGooglePayTransactionsBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class JsNativePaymentsDelegate(private val bridge: JsVkBrowserCoreBridge) {

    fun delegateVKWebAppIsNativePaymentEnabled(data: String?) {
        // A false result from onJsApiCalled ends handling here, and this method sends no event.
        if (!bridge.onJsApiCalled(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, data)) return
        bridge.context?.let {
            superappGooglePayTransactionsBridge.initPaymentsClient(it, true)
            superappGooglePayTransactionsBridge
                .isReadyToPayViaGoogle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isGooglePayAvailable -> onPaymentCheckSuccess(isGooglePayAvailable) },
                    { error -> onPaymentCheckError(error) }
                )
        } ?: bridge.sendEventFailed(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED)
    }

    private fun onPaymentCheckSuccess(googlePayAvailability: Boolean) {
        val jsonObject = JSONObject()
        // The success payload is an object with one boolean, for example {"result":true} when
        // Google Pay is ready.
        jsonObject.put("result", googlePayAvailability)
        bridge.sendEventSuccess(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, jsonObject)
    }

    private fun onPaymentCheckError(throwable: Throwable) {
        bridge.sendEventFailed(JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED, throwable)
    }
}
