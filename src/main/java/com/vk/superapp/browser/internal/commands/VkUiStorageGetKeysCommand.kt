/*
 * Lists the keys a web app has in storage, a page at a time. The app id is required, while offset
 * and count default to 0 when absent. The resulting array is sent back under "keys" with the
 * call's request id. Parse errors give INVALID_PARAMS and request errors give UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class VkUiStorageGetKeysCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            val json = JSONObject(data)
            val appId = json.getLong("app_id")
            // optInt also returns the default when the value is present but not a number, so such
            // input passes through as 0 instead of failing.
            val offset = json.optInt("offset", 0)
            val count = json.optInt("count", 0)
            val requestId = bridge?.getRequestId(data)
            disposables?.add(
                superappApi.storage.sendStorageGetKeys(appId, offset, count)
                    .subscribe({
                        sendKeysResult(requestId, it)
                    }, { sendKeysError(it) })
            )
        } catch (e: JSONException) {
            bridge?.sendEventFailed(
                JsApiMethodType.STORAGE_GET_KEYS,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    private fun sendKeysResult(requestId: String?, array: JSONArray) {
        val response = JSONObject()
        response.put("keys", array)
        bridge?.sendEventSuccess(
            JsApiMethodType.STORAGE_GET_KEYS,
            response,
            requestId
        )
    }

    private fun sendKeysError(e: Throwable) {
        bridge?.sendEventFailed(
            JsApiMethodType.STORAGE_GET_KEYS,
            VkAppsErrors.Client.UNKNOWN_ERROR
        )
    }
}
