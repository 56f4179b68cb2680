/*
 * Handles the JS request to open a pay form. The core bridge first decides whether the call may
 * proceed. On the UI thread, the app's VK Pay setting then either produces an access error, or the
 * request JSON is checked and passed to the UI router. Access and parameter failures go back
 * through sendEventFailed under OPEN_PAY_FORM.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsVkPayCheckoutDelegate
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

class PayFormHandler(
    private val browserCoreBridge: JsVkBrowserCoreBridge,
    private val payCheckoutDelegate: JsVkPayCheckoutDelegate
) {
    fun handle(jsonData: String?) {
        val canOpen = browserCoreBridge.onJsApiCalled(
            type = JsApiMethodType.OPEN_PAY_FORM,
            jsonData = jsonData
        )
        // When onJsApiCalled returns false nothing else runs, and no failure event is sent from
        // here.
        if (!canOpen) return

        ThreadUtils.runUiThread {
            val prefs = browserCoreBridge.presenter?.optionalApp()
            // A null presenter or app makes this check false, so the form is opened.
            if (prefs?.isVkPayDisabled ?: false) { // проверка запрета от администратора
                browserCoreBridge.sendEventFailed(
                    JsApiMethodType.OPEN_PAY_FORM,
                    VkAppsErrors.Client.ACCESS_DENIED.toJSON()
                )
            } else {
                openPayFormWithVkPay(jsonData)
            }
        }
    }

    // Открывает форму оплаты VK Pay Checkout с данными, собранными из запроса
    private fun openPayFormCheckout(jsonData: String) {
        payCheckoutDelegate.openVkPayCheckoutForm(
            CheckoutJsonBuilder.buildCheckoutJson(jsonData),
            JsApiMethodType.OPEN_PAY_FORM
        )
    }

    /**
     * Обработка открытия окна оплаты при помощи VK.PAY.
     *
     * @param jsonData строка, содержащая в себе json-объект с параметрами
     * */
    private fun openPayFormWithVkPay(jsonData: String?) {
        try {
            val params = JSONObject(jsonData)
            // Only the presence of the three keys is checked; optString later turns non-string
            // values into their string form.
            if (!params.has("app_id") || !params.has("action") || !params.has("params")) {
                browserCoreBridge.sendEventFailed(
                    JsApiMethodType.OPEN_PAY_FORM,
                    VkAppsErrors.Client.MISSING_PARAMS
                )
                return
            }

            // With no presenter the call ends with neither a router call nor a failure event.
            browserCoreBridge.presenter?.let { presenter ->
                superappUiRouter.openVkPay(
                    appId = params.optString("app_id"),
                    action = params.optString("action"),
                    data = presenter.processParamsFromJson(params)
                )
            }
        } catch (ex: JSONException) {
            // Unparseable JSON ends here with INVALID_PARAMS rather than MISSING_PARAMS.
            browserCoreBridge.sendEventFailed(
                JsApiMethodType.OPEN_PAY_FORM,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }



    private object CheckoutJsonBuilder {

        /**
         * A missing key throws JSONException from get, getString or getJSONObject, and nothing
         * here catches it.
         */
        fun buildCheckoutJson(jsonData: String?): String {
            val payloadJson = JSONObject()
            val paramsJson = JSONObject(jsonData)
            val params = paramsJson.getJSONObject("params")
            // data is a JSON object encoded as a string inside params, so it is parsed a second
            // time; merchant_id comes from params itself.
            val data = JSONObject(params.getString("data"))

            // requires
            payloadJson.put("merchant_id", params.get("merchant_id"))
            payloadJson.put("merchant_signature", data.get("merchant_sign"))
            // The amount is multiplied by 100 as a double, so 12.5 becomes 1250.0.
            payloadJson.put("amount", data.getDouble("amount") * 100)
            payloadJson.put("currency", data.get("currency"))
            payloadJson.put("order_id", data.get("order_id"))

            return payloadJson.toString()
        }
    }
}
