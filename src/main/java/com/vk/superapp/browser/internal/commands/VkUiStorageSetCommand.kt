/*
 * Stores one key/value string pair for a web app through the storage API. The API's boolean
 * outcome is reported back to the web app as {"result": ...} with the call's request id.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class VkUiStorageSetCommand : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            val json = JSONObject(data)
            // key, value and app_id are all required; a missing one throws and is reported as
            // INVALID_PARAMS before any request is made.
            val key = json.getString("key")
            val value = json.getString("value")
            val appId = json.getLong("app_id")
            val requestId = bridge?.getRequestId(data)
            disposables?.add(
                superappApi.storage.sendStorageSet(key, value, appId)
                    .subscribe({
                        sendSetResult(requestId, it)
                    }, { sendSetError(it) })
            )
        } catch (e: JSONException) {
            bridge?.sendEventFailed(
                JsApiMethodType.STORAGE_SET,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    private fun sendSetResult(requestId: String?, result: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("result", result)
        bridge?.sendEventSuccess(
            JsApiMethodType.STORAGE_SET,
            jsonObject,
            requestId
        )
    }

    /**
     * Only failures of the request itself land here, reported as UNKNOWN_ERROR; a false result
     * still goes through sendSetResult.
     */
    private fun sendSetError(e: Throwable) {
        bridge?.sendEventFailed(
            JsApiMethodType.STORAGE_SET,
            VkAppsErrors.Client.UNKNOWN_ERROR
        )
    }
}
