/*
 * Handles the web app's request to join a community, identified by a positive group_id in the JSON
 * argument. The work is a chain of asynchronous API calls. execute validates the input, then
 * checkIsMember asks whether the signed-in user already belongs, and an existing member gets
 * success at once. Otherwise loadGroup fetches the group: closed groups are rejected, and open
 * ones go to a confirmation screen. Accepting calls joinGroup, which notifies listeners that
 * groups changed and then reports success. A failure, refusal or cancellation at any stage ends
 * with a failed event on the bridge, and subscriptions are added to disposables.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.WebAppBottomSheetData
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappNotification
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class VkUiJoinGroupCommand(val fragment: Fragment) : VkUiBaseCommand() {

    override fun execute(data: String?) {
        try {
            // Null data becomes an empty string, which org.json rejects with JSONException. So
            // null input ends as INVALID_PARAMS, not MISSING_PARAMS.
            val jsonParams = JSONObject(data ?: "")
            if (!jsonParams.has("group_id")) {
                bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.MISSING_PARAMS)
            } else if (jsonParams.getLong("group_id") <= 0) {
                bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
            } else {
                checkIsMember(jsonParams.getLong("group_id"))
            }
        } catch (e: JSONException) {
            bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    private fun checkIsMember(groupId: Long) {
        // Membership is checked for the current session's user, not for an id supplied by the web
        // app.
        val sessionInfo = superappAuth.getAuth()
        disposables?.add(
            superappApi.group.sendGroupsIsMember(
                groupId,
                sessionInfo.userId
            ).subscribe(
                { onMembershipChecked(this, groupId, it) }, { onMembershipCheckFailed(this, it) })
        )
    }

    private fun loadGroup(groupId: Long) {
        disposables?.add(superappApi.group.sendGroupsGetById(groupId).subscribe(
            { onGroupLoaded(this, it) }, { onGroupLoadFailed(this, it) })
        )
    }

    private fun joinGroup(group: WebGroup) {
        disposables?.add(
            superappApi.group.sendGroupsJoin(group.id, false, null, null)
                .doOnNext { JoinState -> notifyGroupsChanged(JoinState) }
                .subscribe(
                    { onJoinSucceeded(this, it) }, { onJoinFailed(this, it) })
        )
    }

    private companion object {

        /**
         * Called for every value the join emits, whatever its boolean is.
         */
        fun notifyGroupsChanged(@Suppress("UNUSED_PARAMETER") state: Boolean) {
            superappNotification?.notifyGroupsUpdated()
        }

        /**
         * Always reports result true; the API's boolean is ignored.
         */
        fun onJoinSucceeded(command: VkUiJoinGroupCommand, @Suppress("UNUSED_PARAMETER") result: Boolean) {
            command.bridge?.sendEventSuccess(
                JsApiMethodType.JOIN_GROUP,
                JSONObject().put("result", true)
            )
        }

        fun onJoinFailed(command: VkUiJoinGroupCommand, error: Throwable) {
            command.bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, error)
        }

        fun onMembershipChecked(
            command: VkUiJoinGroupCommand,
            groupId: Long,
            isMember: Boolean
        ) {
            // An existing member gets the same success payload as a completed join, and no
            // confirmation is shown.
            if (isMember) {
                command.bridge?.sendEventSuccess(
                    JsApiMethodType.JOIN_GROUP,
                    JSONObject().put("result", true)
                )
            } else {
                command.loadGroup(groupId)
            }
        }

        fun onMembershipCheckFailed(command: VkUiJoinGroupCommand, error: Throwable) {
            // An API execution error with code 15 is mapped to INVALID_PARAMS. Every other error
            // is passed through unchanged.
            if (error is VKApiExecutionException && error.code == 15) {
                command.bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
            } else {
                command.bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, error)
            }
        }

        fun onGroupLoadFailed(command: VkUiJoinGroupCommand, error: Throwable) {
            command.bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, error)
        }

        fun onGroupLoaded(command: VkUiJoinGroupCommand, group: WebGroup) {
            // Any nonzero isClosed value rejects the join before the user is asked.
            if (group.isClosed != 0) {
                command.bridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, VkAppsErrors.Client.INVALID_PARAMS)
            } else {
                // The join runs only from onPositive, so nothing is sent to the join API until the
                // user confirms.
                superappUiRouter.openConfirmationScreen(
                    permission = SuperappUiRouterBridge.ClientPermission.GroupJoin(group),
                    callback = object : WebAppBottomSheetData.OnClickListener {
                        override fun onPositive() {
                            command.joinGroup(group)
                            command.analytics?.addSettingsBoxEvent("join_group", "allow")
                        }

                        override fun onNegative() {
                            command.bridge?.sendEventFailed(
                                JsApiMethodType.JOIN_GROUP,
                                VkAppsErrors.Client.USER_DENIED
                            )
                            command.analytics?.addSettingsBoxEvent("join_group", "deny")
                        }

                        // Dismissal is treated like refusal: it sends USER_DENIED and logs a deny
                        // analytics event.
                        override fun onCancel() {
                            command.bridge?.sendEventFailed(
                                JsApiMethodType.JOIN_GROUP,
                                VkAppsErrors.Client.USER_DENIED
                            )
                            command.analytics?.addSettingsBoxEvent("join_group", "deny")
                        }
                    }
                )
                // Logged as soon as the confirmation screen is requested, before the user makes
                // any choice.
                command.analytics?.addSettingsBoxEvent("join_group", "show")
            }
        }
    }
}
