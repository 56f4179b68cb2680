/*
 * Asks the server for a community widget preview and the group's data in parallel, then opens the
 * widget screen with both. The group, app and widget fields come from the web app's JSON payload.
 * Bad payloads and failed requests are both reported back through the bridge as invalid params.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.dto.CommunityWidget
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject

internal class VkUiShowCommunityWidgetCommand : VkUiBaseCommand() {
    override fun execute(data: String?) {
        try {
            // A null payload is turned into a string that fails parsing, so it also ends in the
            // catch below.
            val json = JSONObject(data ?: "")
            val groupId = json.getLong("group_id")
            val type = json.getString("type")
            val code = json.getString("code")
            val appId = json.getLong("app_id")
            val appName = json.getString("app_name")
            val appIcon = json.getString("app_icon")
            // zip emits only once both requests have returned, pairing the preview with the group.
            // A failure in either request skips openWidget and goes to sendPreviewError.
            disposables?.add(
                Observable.zip(
                    superappApi.app.sendAppWidgetGetPreview(groupId, appId, code, type),
                    superappApi.group.sendGroupsGetById(groupId),
                    { widgetsPreview: JSONObject, group: WebGroup -> widgetsPreview to group }
                ).subscribe(
                    {
                        openWidget(appName, appIcon, appId, groupId, code, type, it)
                    },
                    { sendPreviewError(it) }
                )
            )
        } catch (e: JSONException) {
            bridge?.sendEventFailed(
                JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    private fun openWidget(
        appName: String,
        appIcon: String,
        appId: Long,
        groupId: Long,
        code: String,
        type: String,
        pair: Pair<JSONObject, WebGroup>
    ) {
        // The group is used only for its name, and the preview JSON is passed on as a string.
        val (json, group) = pair
        // 113 is the request code of the community widget screen
        superappUiRouter.openCommunityWidget(
            CommunityWidget(
                json.toString(),
                appName,
                appIcon,
                group.name,
                appId,
                groupId,
                code,
                type
            ), 113
        )
    }

    /**
     * The throwable is dropped, so the web app only receives the INVALID_PARAMS code.
     */
    private fun sendPreviewError(e: Throwable) {
        bridge?.sendEventFailed(
            JsApiMethodType.SHOW_COMMUNITY_WIDGET_PREVIEW_BOX,
            VkAppsErrors.Client.INVALID_PARAMS
        )
    }
}
