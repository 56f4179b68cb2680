/*
 * Handles a page request to allow messages from a group. Parameters arrive as raw JSON or as
 * parsed event parameters and are stored in pendingParams. The group's message status for the
 * signed-in user is then requested. If messages are already allowed for every requested intent,
 * the page gets result true at once. Otherwise, while the bridge allows foreground work, the group
 * is loaded and a confirmation screen offers the missing intents. The user's confirmation is sent
 * to the server, a decline becomes USER_DENIED, and request failures become error events;
 * analytics logs show, allow and deny.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.core.extensions.getStringOrNull
import com.vk.core.extensions.parseIntList
import com.vk.core.extensions.parseStringList
import com.vk.superapp.api.dto.app.AppIntent
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupMessageStatus
import com.vk.superapp.browser.internal.bridges.ErrorCreator
import com.vk.superapp.browser.internal.bridges.EventFactory
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.js.bridge.Responses
import com.vk.superapp.js.bridge.events.AllowMessagesFromGroup
import com.vk.superapp.js.bridge.events.BaseEvent
import com.vk.superapp.js.bridge.events.EventNames
import org.json.JSONException
import org.json.JSONObject

internal class VkUiAllowMessagesFromGroupCommand(private val appId: Long) : VkUiBaseCommand() {

    /**
     * Set by each execute call and read again by the later asynchronous steps, so a newer execute
     * replaces the intents and key those steps use.
     */
    private var pendingParams: Params? = null

    override fun execute(data: String?) {
        try {
            // A null data becomes an empty string, which JSONObject rejects with JSONException,
            // ending in the invalid-params error of the catch block.
            val parsedData = JSONObject(data ?: "")
            if (!parsedData.has("group_id")) {
                bridge?.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroup.Error(data = EventFactory.createInvalidParamsError(EventNames.AllowMessagesFromGroup, bridge ?: return)))
                return
            }
            // Both arrays are optional: missing intents become an empty list, while missing
            // subscribe_ids stay null and are passed to AppIntent.listOf as they are.
            val intents = parsedData.optJSONArray("intents")?.parseStringList()
            val subscribeIds = parsedData.optJSONArray("subscribe_ids")?.parseIntList()
            // getLong throws JSONException for a non-numeric group_id, which the catch block turns
            // into an invalid-params error.
            Params(
                groupId = parsedData.getLong("group_id"),
                intents = AppIntent.listOf(intents.orEmpty(), subscribeIds),
                key = parsedData.getStringOrNull("key")
            ).also {
                pendingParams = it
                checkMessagesAllowed(it.groupId)
            }
        } catch (e: JSONException) {
            bridge?.sendError(EventNames.AllowMessagesFromGroup, AllowMessagesFromGroup.Error(data = EventFactory.createInvalidParamsError(EventNames.AllowMessagesFromGroup, bridge ?: return)))
        }
    }

    /**
     * Same flow as the string variant, without the group_id presence check; the groupId < 1 check
     * in checkMessagesAllowed still applies.
     */
    override fun execute(data: BaseEvent.Parameters) {
        data as AllowMessagesFromGroup.Parameters
        Params(
            groupId = data.groupId,
            intents = AppIntent.listOf(data.intents.orEmpty(), data.subscribeIds),
            key = data.key
        ).also {
            pendingParams = it
            checkMessagesAllowed(it.groupId)
        }
    }

    private fun checkMessagesAllowed(groupId: Long) {
        val userId = superappAuth.getAuth().userId
        // Both callers set pendingParams just before this call, so this snapshot is the request
        // being checked.
        val params = pendingParams ?: return
        // Ids such as 0 or -5 are rejected here and no request is sent.
        if (groupId < 1) {
            bridge?.sendError(
                EventNames.AllowMessagesFromGroup,
                AllowMessagesFromGroup.Error(
                    data = EventFactory.createInvalidParamsError(
                        EventNames.AllowMessagesFromGroup,
                        bridge ?: return
                    )
                )
            )
            return
        }
        // With no view there are no disposables, so the safe call skips the whole expression and
        // no status request is made; otherwise the subscription is held by the view.
        disposables?.add(
            superappApi.messages.sendGroupsIsMessagesAllowed(
                groupId,
                userId,
                params.intents
            ).subscribe({
                handleMessagesStatus(params, groupId, it)
            }, ::onStatusError)
        )
    }

    private fun handleMessagesStatus(
        params: Params,
        groupId: Long,
        messageStatus: WebGroupMessageStatus
    ) {
        // List subtraction leaves the intents not yet allowed: requesting [A, B] with status
        // intents [A] leaves [B], so the user is asked.
        if (messageStatus.isAllowed && (params.intents - messageStatus.intents).isEmpty()) {
            bridge?.sendResponse(
                EventNames.AllowMessagesFromGroup,
                AllowMessagesFromGroup.Response(
                    data = AllowMessagesFromGroup.Response.Data(result = true)
                )
            )
            analytics?.addSettingsBoxEvent("allow_messages_from_group", "allow")
        } else {
            // Asking the user is only possible while the app is not in the background
            if (bridge?.checkForBackgroundWork(object : ErrorCreator {
                    // Lets the background check report its client error as an
                    // AllowMessagesFromGroup error.
                    override fun wrapClientError(clientError: Responses.ClientError): BaseEvent.Error {
                        return AllowMessagesFromGroup.Error(data = clientError)
                    }

                    override fun getEventName(): EventNames {
                        return EventNames.AllowMessagesFromGroup
                    }
                }) == true) {
                // If the check returns false, or the bridge is gone, the flow stops here without a
                // response from this method.
                loadGroupForStatus(groupId, messageStatus)
            }
        }
    }

    private fun loadGroupForStatus(
        groupId: Long,
        messageStatus: WebGroupMessageStatus
    ) {
        disposables?.add(
            superappApi.group.sendGroupsGetById(groupId = groupId)
                .subscribe({
                    showIntentConfirmation(messageStatus, it)
                }, ::onGroupError)
        )
    }

    private fun showIntentConfirmation(messageStatus: WebGroupMessageStatus, group: WebGroup) {
        pendingParams ?: return
        // Only the missing intents are offered, each mapped to false as its starting value.
        val allowed = pendingParams?.intents.orEmpty() - messageStatus.intents
        superappUiRouter.openIntentConfirmationScreen(
            group,
            allowed.associateWith { false },
            IntentConfirmCallback(this, group),
            IntentDeclineCallback(this)
        )
        analytics?.addSettingsBoxEvent("allow_messages_from_group", "show")
    }

    private fun allowMessagesFromGroup(
        group: WebGroup,
        userAllowed: List<AppIntent>
    ) {
        // The key is read from pendingParams when the user confirms, not when the status was
        // checked.
        disposables?.add(
            superappApi.messages.sendGroupsAllowMessages(
                appId,
                group.id,
                userAllowed,
                pendingParams?.key
            ).subscribe({
                onAllowed(it)
            }, ::onAllowError)
        )
    }

    /**
     * Failure of the allow request made after the user confirmed.
     */
    private fun onAllowError(error: Throwable) {
        bridge?.sendError(
            EventNames.AllowMessagesFromGroup,
            AllowMessagesFromGroup.Error(
                data = EventFactory.createError(
                    EventNames.AllowMessagesFromGroup,
                    bridge ?: return,
                    error
                )
            )
        )
    }

    /**
     * Sends result true and logs allow, like the path where messages were already allowed.
     */
    private fun onAllowed(allowed: Boolean) {
        bridge?.sendResponse(
            EventNames.AllowMessagesFromGroup,
            AllowMessagesFromGroup.Response(
                data = AllowMessagesFromGroup.Response.Data(result = true)
            )
        )
        analytics?.addSettingsBoxEvent("allow_messages_from_group", "allow")
    }

    /**
     * Failure of the status check; no screen is shown.
     */
    private fun onStatusError(error: Throwable) {
        bridge?.sendError(
            EventNames.AllowMessagesFromGroup,
            AllowMessagesFromGroup.Error(
                data = EventFactory.createError(
                    EventNames.AllowMessagesFromGroup,
                    bridge ?: return,
                    error
                )
            )
        )
    }

    /**
     * Failure of loading the group, so the confirmation screen is never opened.
     */
    private fun onGroupError(error: Throwable) {
        bridge?.sendError(
            EventNames.AllowMessagesFromGroup,
            AllowMessagesFromGroup.Error(
                data = EventFactory.createError(
                    EventNames.AllowMessagesFromGroup,
                    bridge ?: return,
                    error
                )
            )
        )
    }

    /**
     * The intents the user confirmed are allowed for the group.
     */
    private class IntentConfirmCallback(
        private val command: VkUiAllowMessagesFromGroupCommand,
        private val group: WebGroup
    ) : (List<AppIntent>) -> Unit {
        /**
         * Sends the intents the user picked on the confirmation screen for this group.
         */
        override fun invoke(userAllowed: List<AppIntent>) = command.allowMessagesFromGroup(group, userAllowed)
    }

    /**
     * The user declined: the page gets USER_DENIED.
     */
    private class IntentDeclineCallback(private val command: VkUiAllowMessagesFromGroupCommand) : () -> Unit {
        override fun invoke() {
            // Without a bridge neither the error nor the deny analytics event is sent.
            val bridge = command.bridge ?: return
            bridge.sendError(
                EventNames.AllowMessagesFromGroup,
                AllowMessagesFromGroup.Error(data = EventFactory.createUserDeniedError(EventNames.AllowMessagesFromGroup, bridge))
            )
            command.analytics?.addSettingsBoxEvent("allow_messages_from_group", "deny")
        }
    }

    /**
     * One request's values: the group, the intents built from intents and subscribe_ids, and the
     * optional key.
     */
    private data class Params(
        val groupId: Long,
        val intents: List<AppIntent>,
        val key: String?
    )
}
