/*
 * Turns JSON requests from a web app into native order and subscription dialogs on the presenter's
 * view, or into failure events sent back through the bridge. Each method runs the same steps in
 * order: stop if the bridge reports the method as running or refuses it, parse the JSON, require
 * the presenter's optional app, then switch on a type or action string. The success path only
 * shows a dialog and sends no event from here.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles VKWebApp payment/order box messages.
 */
internal class JsShowOrderBoxDelegate(private val bridge: JsVkBrowserCoreBridge) {
    fun showGoodsOrderBox(data: String?) {
        val methodType = JsApiMethodType.SHOW_GOODS_ORDER_BOX
        // Short-circuit order matters: onJsApiCalled is not invoked at all when the method is
        // already running, and a false result from it ends the call with no event.
        if (bridge.isAlreadyRunning(methodType) || !bridge.onJsApiCalled(methodType, data)) {
            return
        }

        // runCatching catches every Throwable, so null data, a missing "type" key or an exception
        // from the view call all end as INVALID_PARAMS.
        runCatching {
            data ?: throw NullPointerException()
            val json = JSONObject(data)
            val type = json.getString("type")
            // optString yields an empty string when the key is absent, so the order can carry an
            // empty item id.
            val externalItemId = json.optString("external_item_id")

            val app = bridge.presenter?.optionalApp()
            // A missing app is reported as UNKNOWN_ERROR, and because runCatching is inline this
            // return leaves the whole method without reaching onFailure.
            if (app == null) {
                bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }

            // Only "goods_order" is accepted here; e.g. {"type":"item"} fails with INVALID_PARAMS,
            // since that value belongs to showOrderBox.
            when (type) {
                "goods_order" -> bridge.presenter?.view?.showGoodsOrderBox(app, OrderInfo(type, externalItemId))
                else -> bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            }
        }.onFailure {
            bridge.sendEventFailed(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun showOrderBox(data: String?) {
        val methodType = JsApiMethodType.SHOW_ORDER_BOX
        if (bridge.isAlreadyRunning(methodType) || !bridge.onJsApiCalled(methodType, data)) {
            return
        }

        runCatching {
            data ?: throw NullPointerException()
            val json = JSONObject(data)
            val type = json.getString("type")
            val item = json.optString("item")

            val app = bridge.presenter?.optionalApp()
            if (app == null) {
                bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }
            when (type) {
                "item" -> bridge.presenter?.view?.showOrderBox(app, OrderInfo(type, item))
                else -> bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            }
        }.onFailure {
            bridge.sendEventFailed(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun showSubscriptionBox(data: String?) {
        val methodType = JsApiMethodType.SHOW_SUBSCRIPTION_BOX
        if (bridge.isAlreadyRunning(methodType) || !bridge.onJsApiCalled(methodType, data)) {
            return
        }

        // Unlike the two order methods, only JSONException is caught, so other exceptions from the
        // view calls propagate to the caller.
        try {
            data ?: throw JSONException("data is null")
            val json = JSONObject(data)
            val action = json.getString("action")
            val itemId = json.optString("item")
            val subscriptionId: Int? = json.optInt("subscription_id")

            val app = bridge.presenter?.optionalApp()
            if (app == null) {
                bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }
            // "create" uses the item id, "cancel" and "resume" use the numeric subscription id,
            // and any other action is rejected.
            when (action) {
                "create" -> {
                    if (itemId != null) {
                        bridge.presenter?.view?.showCreateSubscriptionBox(app, itemId)
                    } else {
                        bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                    }
                }
                "cancel" -> {
                    if (subscriptionId != null) {
                        bridge.presenter?.view?.showCancelSubscriptionBox(app, subscriptionId)
                    } else {
                        bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                    }
                }
                "resume" -> {
                    if (subscriptionId != null) {
                        bridge.presenter?.view?.showResumeSubscriptionBox(app, subscriptionId)
                    } else {
                        bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                    }
                }
                else -> bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
            }
        } catch (e: JSONException) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_SUBSCRIPTION_BOX, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * orderId is a constructor property of a data class, so changing it changes equals and
     * hashCode and breaks lookups in hash-based collections holding the instance.
     */
    data class OrderInfo(val type: String, val item: String, var orderId: Int = 0)
}
