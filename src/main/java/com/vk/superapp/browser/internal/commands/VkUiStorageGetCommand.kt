/*
 * Reads values from a web app's key storage by sending the payload's keys array and app id to the
 * storage API. The returned array goes back to the web app under "keys", tagged with the call's
 * request id. Malformed payloads yield INVALID_PARAMS, and request failures yield UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.superappApi
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class VkUiStorageGetCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        try {
            val json = JSONObject(data)
            val keysJson = json.getJSONArray("keys")
            val appId = json.getLong("app_id")
            // The request id is read before subscribing and captured in the callback, so the reply
            // is matched to this call.
            val requestId = bridge?.getRequestId(data)
            val keys = mutableListOf<String>()
            // Copies the JSON array into a list in index order; an empty array yields an empty key
            // list.
            keysJson.let { jsonArray ->
                keys.addAll(
                    (0 until jsonArray.length())
                        .map { i -> jsonArray.getString(i) })
            }
            disposables?.add(
                superappApi.storage.sendStorageGet(keys.toTypedArray(), appId)
                    .subscribe({
                        sendGetResult(requestId, it)
                    }, { sendGetError(it) })
            )
        } catch (e: JSONException) {
            bridge?.sendEventFailed(
                JsApiMethodType.STORAGE_GET,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    private fun sendGetResult(requestId: String?, array: JSONArray) {
        val response = JSONObject()
        response.put("keys", array)
        bridge?.sendEventSuccess(
            JsApiMethodType.STORAGE_GET,
            response,
            requestId
        )
    }

    private fun sendGetError(e: Throwable) {
        bridge?.sendEventFailed(
            JsApiMethodType.STORAGE_GET,
            VkAppsErrors.Client.UNKNOWN_ERROR
        )
    }
}
