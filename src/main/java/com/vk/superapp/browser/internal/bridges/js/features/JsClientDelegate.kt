/*
 * Handles mini-app bridge calls for creating a signed hash, auth and silent tokens, email, phone
 * number, user info and in-app purchases, and reports each outcome back to the page through the
 * bridge. Every public handler first passes its method type and raw data to bridge.onJsApiCalled
 * and stops if that returns false; most also log a connect event on the presenter's analytics
 * beforehand. Asynchronous results come back to private callbacks, which either build a JSONObject
 * for sendEventSuccess or map the failure to a VkAppsErrors.Client code for sendEventFailed. The
 * presenter is read from the bridge afresh at each use rather than cached.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.superapp.api.dto.app.AppsSecretHash
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappPurchasesBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.data.BDateVisibility
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors.Client
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * The bridge both gates incoming calls and sends results, while authDelegate does the full work
 * for the two token methods; both properties are open so a subclass can supply its own.
 */
internal open class JsClientDelegate(
    protected open val bridge: JsVkBrowserCoreBridge,
    protected open val authDelegate: JsAuthDelegate
) {

    /**
     * vkconnect method: 'VKWebAppCreateHash'
     */
    @Suppress("unused")
    fun delegateVKWebAppCreateHash(data: String?) {
        // A false result from the bridge means the call must not proceed, and nothing more is sent
        // from here.
        if (!bridge.onJsApiCalled(JsApiMethodType.CREATE_HASH, data)) {
            return
        }
        try {
            // A missing payload key yields an empty string rather than an exception, so only
            // malformed JSON reaches the catch below.
            val payload = JSONObject(data).optString("payload")
            // The subscription is tied to the view's destruction, so callbacks stop once the view
            // is gone.
            superappApi.app.sendGetSecretHash(
                bridge.presenter?.appId!!,
                payload
            )
                .subscribe(
                    ::onSecretHashReceived,
                    ::onSecretHashError
                )
                .disposeOnDestroyOf(bridge.presenter?.view)
        } catch (ex: JSONException) {
            bridge.sendEventFailed(JsApiMethodType.CREATE_HASH, Client.INVALID_PARAMS)
        }
    }

    /**
     * vkconnect method: 'VKWebAppGetAuthToken'
     */
    @Suppress("unused")
    fun delegateVKWebAppGetAuthToken(data: String) {
        // Analytics are recorded before the gate, so calls that the bridge rejects are still
        // counted.
        bridge.presenter?.analytics?.addConnectEvent(JsApiMethodType.GET_AUTH_TOKEN.fullName)
        val type = JsApiMethodType.GET_AUTH_TOKEN
        if (!bridge.onJsApiCalled(type, data)) {
            return
        }
        // The auth delegate parses data and sends the success or failure event itself; this
        // handler only logs and gates.
        authDelegate.handleGetAuthTokenData(data, dialogCall = false, type = type)
    }

    /**
     * vkconnect method: 'VKWebAppGetEmail'
     */
    @Suppress("unused")
    fun delegateVKWebAppGetEmail(data: String?) {
        bridge.presenter?.analytics?.addConnectEvent(JsApiMethodType.GET_EMAIL.fullName)
        if (!bridge.onJsApiCalled(JsApiMethodType.GET_EMAIL, data)) {
            return
        }
        // The presenter is captured once for its appId, but the command is looked up again through
        // bridge.presenter on the UI thread, so nothing runs if it has since become null.
        bridge.presenter?.let { p ->
            ThreadUtils.runUiThread {
                with(bridge) {
                    presenter?.commandsController?.getCmd(VkUiCommand.EMAIL)
                        ?.execute(p.appId.toString())
                }
            }
        }
    }

    /**
     * vkconnect method: 'VKWebAppGetPhoneNumber'
     */
    @Suppress("unused")
    fun delegateVKWebAppGetPhoneNumber(data: String?) {
        bridge.presenter?.analytics?.addConnectEvent(JsApiMethodType.GET_PHONE_NUMBER.fullName)
        if (!bridge.onJsApiCalled(JsApiMethodType.GET_PHONE_NUMBER, data)) {
            return
        }
        bridge.presenter?.let { p ->
            ThreadUtils.runUiThread {
                with(bridge) {
                    presenter?.commandsController?.getCmd(VkUiCommand.PHONE)
                        ?.execute(p.appId.toString())
                }
            }
        }
    }

    /**
     * vkconnect method: 'VKWebAppGetSilentToken'
     */
    @Suppress("unused")
    fun delegateVKWebAppGetSilentToken(data: String) {
        bridge.presenter?.analytics?.addConnectEvent(JsApiMethodType.GET_SILENT_TOKEN.fullName)
        val type = JsApiMethodType.GET_SILENT_TOKEN
        if (!bridge.onJsApiCalled(type, data)) {
            return
        }
        authDelegate.handleGetSilentToken(data = data, type = type)
    }

    /**
     * vkconnect method: 'VKWebAppGetUserInfo'
     */
    @Suppress("unused")
    fun delegateVKWebAppGetUserInfo(data: String?) {
        bridge.presenter?.analytics?.addConnectEvent(JsApiMethodType.GET_USER_INFO.fullName)
        if (!bridge.onJsApiCalled(JsApiMethodType.GET_USER_INFO, data)) {
            return
        }
        try {
            // Stays 0 when data is null or has no user_id, since optLong returns 0 for a missing
            // key.
            var participantId = 0L

            data?.let {
                participantId =
                    JSONObject(data).optLong("user_id")
            }

            // With no presenter the request is sent with appId 0 rather than failing.
            superappApi.users.sendGetUserMyInfo(
                bridge.presenter?.appId ?: 0L,
                participantId
            )
                .subscribe(
                    ::onUserInfoReceived,
                    ::onUserInfoError
                )
                .also { bridge.presenter?.view?.disposables?.add(it) }
        } catch (ex: Exception) {
            // Any exception, such as unparsable data, is reported as invalid params and also
            // logged.
            bridge.sendEventFailed(JsApiMethodType.GET_USER_INFO, Client.INVALID_PARAMS)
            WebLogger.e(ex)
        }
    }

    /**
     * vkconnect method: 'VKWebAppMakeInAppPurchase'
     */
    @Suppress("unused", "LongMethod")
    fun delegateVKWebAppMakeInAppPurchase(data: String) {
        val type = JsApiMethodType.IN_APP_PURCHASE
        if (!bridge.onJsApiCalled(type, data)) {
            return
        }

        // The app must be on the purchases bridge's list of available ids; a missing presenter
        // gives a null appId, which fails this check.
        if (!superappPurchasesBridge.getAvailableIds()
                .contains(bridge.presenter?.appId)
        ) {
            bridge.sendEventFailed(type, Client.UNSUPPORTED_PLATFORM)
            return
        }

        try {
            with(JSONObject(data)) {
                val productId = getString("merchant_product_id")
                val paymentType = MiniAppPaymentType.parsePaymentType(getString("purchase_type"))
                val view = bridge.presenter?.view
                // Without a view or activity the method returns silently and no event reaches the
                // page.
                view?.activity()?.let { activity ->
                    // Проверяем, есть ли в устройстве сервисы Google
                    val googleApi = GoogleApiAvailability.getInstance()
                    val playServiceAvailability =
                        googleApi.isGooglePlayServicesAvailable(activity)
                    // Any availability result other than SUCCESS, or an install that did not come
                    // from Google Play, fails with the is_google_services_unavailable flag.
                    if (playServiceAvailability == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                        playServiceAvailability != ConnectionResult.SUCCESS ||
                        !superappPurchasesBridge.isInstalledFromGoogle
                    ) {
                        // На устройстве нет сервисов Google или apk приложения не были установлены
                        // через Google Play
                        bridge.sendEventFailed(
                            type, Client.UNSUPPORTED_PLATFORM,
                            customParams = "is_google_services_unavailable" to true
                        )
                        // let is inline, so this return leaves delegateVKWebAppMakeInAppPurchase
                        // itself.
                        return
                    }

                    // getString already throws for a missing key, so this check catches a present
                    // but empty product id.
                    if (productId.isNullOrEmpty()) {
                        bridge.sendEventFailed(type, Client.INVALID_PARAMS)
                    } else {
                        startInAppPurchase(productId, paymentType, activity)
                    }
                }
            }
        } catch (ex: Exception) {
            // Missing merchant_product_id or purchase_type, or malformed JSON, all end here as
            // invalid params.
            bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, Client.INVALID_PARAMS)
        }
    }

    /**
     * Always sends sign and ts; payload and edu_sign are added only when the response carries
     * non-empty values.
     */
    private fun onSecretHashReceived(hash: AppsSecretHash) {
        val data = JSONObject()
            .put("sign", hash.sign)
            .put("ts", hash.ts)
        if (!hash.requestId.isNullOrEmpty()) data.put("payload", hash.requestId)
        if (!hash.eduSign.isNullOrEmpty()) data.put("edu_sign", hash.eduSign)
        bridge.sendEventSuccess(JsApiMethodType.CREATE_HASH, data)
    }

    private fun onUserInfoReceived(jsonObject: JSONObject) {
        // Only the first element of the response array is used; userData is null when there is no
        // response array.
        val userData = jsonObject.optJSONArray("response")?.get(0) as JSONObject?
        val bDateVisibility = BDateVisibility.parse(userData?.optInt("bdate_visibility"))

        userData?.apply {
            if (has("bdate")) {
                // HIDE drops the birth date entirely.
                if (bDateVisibility == BDateVisibility.HIDE) {
                    userData.remove("bdate")
                }

                if (bDateVisibility == BDateVisibility.HIDE_YEAR) {
                    // With HIDE_YEAR, "12.05.1990" splits into three parts and becomes "12.05"; a
                    // date already without a year, like "12.05", has two parts and stays
                    // unchanged.
                    val clearBDate = getString("bdate").split(".")
                    if (clearBDate.size >= 3) {
                        userData.put(
                            "bdate",
                            clearBDate.dropLast(1).joinToString(".")
                        )
                    }
                }
            }
        }

        bridge.sendEventSuccess(JsApiMethodType.GET_USER_INFO, userData!!)
    }

    private fun onUserInfoError(e: Throwable) {
        // The original throwable is forwarded so the bridge can report the underlying error.
        bridge.sendEventFailed(JsApiMethodType.GET_USER_INFO, e)
    }

    private fun onInAppPurchaseError(e: Throwable) {
        // Every error from the purchase stream is reported as invalid params and the throwable
        // itself is discarded.
        bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, Client.INVALID_PARAMS)
    }

    private fun onSecretHashError(e: Throwable) {
        // IllegalArgumentException becomes invalid params; any other error is forwarded unchanged.
        when (e) {
            is IllegalArgumentException -> bridge.sendEventFailed(
                JsApiMethodType.CREATE_HASH,
                Client.INVALID_PARAMS
            )
            else -> bridge.sendEventFailed(JsApiMethodType.CREATE_HASH, e)
        }
    }

    private fun startInAppPurchase(productId: String, paymentType: MiniAppPaymentType, activity: Activity) {
        // The purchase flow is subscribed on the Android main thread, and the subscription is not
        // stored anywhere.
        superappPurchasesBridge.makeMiniAppPurchase(
            productId,
            paymentType,
            activity
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onPurchaseResult,
                this::onInAppPurchaseError
            )
    }

    @Suppress("MagicNumber")
    private fun onPurchaseResult(data: SuperappPurchasesBridge.PurchaseResultData) {
        // Each purchase result maps to one event: SUCCESS sends data, CANCEL becomes USER_DENIED,
        // UNAVAILABLE becomes invalid params with item_unavailable, CONNECTION_LOST keeps its own
        // code and anything else is UNKNOWN_ERROR.
        when (data.result) {
            SuperappPurchasesBridge.PurchaseResult.SUCCESS -> {
                val jsonObject = JSONObject()
                jsonObject.put(
                    "result",
                    true
                )
                // The order id is included only when present and is sent as a number, so "12345"
                // becomes 12345 in the JSON.
                data.orderId?.also {
                    jsonObject.put(
                        "order_id",
                        it.toLong()
                    )
                }
                bridge.sendEventSuccess(JsApiMethodType.IN_APP_PURCHASE, jsonObject)
            }
            SuperappPurchasesBridge.PurchaseResult.CANCEL -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, Client.USER_DENIED)
            }
            SuperappPurchasesBridge.PurchaseResult.UNAVAILABLE -> {
                bridge.sendEventFailed(
                    JsApiMethodType.IN_APP_PURCHASE,
                    Client.INVALID_PARAMS,
                    customParams = "item_unavailable" to true
                )
            }
            SuperappPurchasesBridge.PurchaseResult.CONNECTION_LOST -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, Client.CONNECTION_LOST)
            }
            else -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, Client.UNKNOWN_ERROR)
            }
        }
    }
}
