/*
 * Builds request objects for three messaging API methods and parses their replies. Each default
 * method creates an InternalApiMethodCall from the API method name and a parser reference, adds a
 * named parameter only for each argument that is not null, and returns that call to the caller.
 * Numeric bounds and length limits come from the nested Restrictions objects and are handed to
 * addParam along with the value. Each private parse function reads the JSON through the shared
 * GsonHolder.gson into a RootResponseDto wrapper and returns its response field. The interface
 * holds no fields, so no state is shared between calls.
 */
package com.vk.superapp.api.generated.messages

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.messages.dto.MessagesIsMessagesFromGroupAllowedResponseDto
import com.vk.api.generated.messages.dto.MessagesSendIntentDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Service methods of messages
 */
public interface MessagesService {
    /**
     * Allows sending messages from community to the current user.
     *
     * @param groupId Community ID.
     * @param userId User ID.
     * @param key Access key received in callback API.
     * @param appId ID of the application that provides the access key.
     */
    @Suppress("FunctionParameterNaming")
    public fun messagesAllowMessagesFromGroup(
        groupId: UserId,
        userId: UserId? = null,
        `key`: String? = null,
        appId: Int? = null,
        intents: List<String>? = null,
        subscribeIds: List<Int>? = null
    ): ApiMethodCall<BaseOkResponseDto> {
        // The parser reference is stored alongside the method name, so the result type
        // BaseOkResponseDto is fixed here by that parser's return type.
        val apiCall = InternalApiMethodCall("messages.allowMessagesFromGroup",
            ::parseAllowMessagesFromGroupResponse)
        // group_id is the only parameter always added; the other five are skipped entirely when
        // null, so the request carries only the values the caller gave. GROUP_ID_MIN of 1 is
        // passed as the lower bound.
        apiCall.addParam("group_id", groupId, MessagesAllowMessagesFromGroupRestrictions.GROUP_ID_MIN)
        if (userId != null) {
            // The lower bound here is USER_ID_MIN of 0, while messagesIsMessagesFromGroupAllowed
            // uses 1 for the same key.
            apiCall.addParam("user_id", userId, MessagesAllowMessagesFromGroupRestrictions.USER_ID_MIN)
        }
        if (key != null) {
            // The limit is given by name as maxLength so it does not fill a positional bound slot;
            // keys are limited to 256 characters.
            apiCall.addParam("key", key, maxLength = MessagesAllowMessagesFromGroupRestrictions.KEY_MAX_LENGTH)
        }
        if (appId != null) {
            // APP_ID_MIN is declared as Long while appId is Int, so it is narrowed with toInt();
            // the value 0 fits without loss.
            apiCall.addParam("app_id", appId, MessagesAllowMessagesFromGroupRestrictions.APP_ID_MIN.toInt())
        }
        // Lists are passed with no bounds, under the same keys that
        // messagesIsMessagesFromGroupAllowed uses.
        if (intents != null) {
            apiCall.addParam("intents", intents)
        }
        if (subscribeIds != null) {
            apiCall.addParam("subscribe_ids", subscribeIds)
        }
        return apiCall
    }

    /**
     * Checks whether community is allowed to send messages to the user.
     *
     * @param groupId Group ID.
     * @param userId User ID.
     */
    @Suppress("FunctionParameterNaming")
    public fun messagesIsMessagesFromGroupAllowed(
        groupId: UserId,
        userId: UserId,
        intents: List<String>? = null,
        subscribeIds: List<Int>? = null
    ): ApiMethodCall<MessagesIsMessagesFromGroupAllowedResponseDto> {
        // Both group_id and user_id are required here and always added, each with a lower bound of
        // 1.
        val apiCall = InternalApiMethodCall("messages.isMessagesFromGroupAllowed",
            ::parseIsMessagesFromGroupAllowedResponse)
        apiCall.addParam("group_id", groupId, MessagesIsMessagesFromGroupAllowedRestrictions.GROUP_ID_MIN)
        apiCall.addParam("user_id", userId, MessagesIsMessagesFromGroupAllowedRestrictions.USER_ID_MIN)
        if (intents != null) {
            apiCall.addParam("intents", intents)
        }
        if (subscribeIds != null) {
            apiCall.addParam("subscribe_ids", subscribeIds)
        }
        return apiCall
    }

    /**
     * Sends a message.
     *
     * @param userId User ID (by default - current user).
     * @param randomId Unique identifier to avoid resending the message.
     * @param peerId Destination ID. For user: 'User ID'. For chat: '2000000000' + 'Chat ID', e.g.
     * '2000000001'. For community: '- Community ID', e.g. '-1'.
     * @param domain User's short address.
     * @param message (Required if 'attachments' is not set.) Text of the message.
     * @param lat Geographical latitude of a check-in, in degrees (from -90 to 90).
     * @param longitude Geographical longitude of a check-in, in degrees (from -180 to 180).
     * @param attachment (Required if 'message' is not set.) List of objects attached to the message, separated by
     * commas, in the following format: 
     * 
     * "<owner_id>_<media_id>"
     * 
     * - Type of media attachment: ** "photo" - photo ** "video" - video ** "audio" - audio ** "doc" -
     * document ** "wall" - wall post ** <owner_id> - Media attachment owner ID. ** <media_id> - Media attachment
     * ID.
     * @param stickerId Sticker ID.
     * @param stickerReferrer Campaign for the stickers marketing.
     * @param groupId (For community chat) Community ID.
     * @param template Skeleton, which is used for new message templates.
     * @param payload Data field for bots.
     */
    @Suppress("FunctionParameterNaming")
    public fun messagesSend(
        userId: UserId? = null,
        randomId: Int? = null,
        peerId: Long? = null,
        peerIds: List<Long>? = null,
        domain: String? = null,
        chatId: Int? = null,
        message: String? = null,
        authorId: String? = null,
        title: String? = null,
        type: Int? = null,
        lat: Float? = null,
        longitude: Float? = null,
        attachment: String? = null,
        replyTo: Int? = null,
        forwardMessages: List<Int>? = null,
        groupForwardMessages: List<String>? = null,
        forward: String? = null,
        stickerId: Int? = null,
        stickerReferrer: String? = null,
        serviceMessage: Boolean? = null,
        groupId: UserId? = null,
        keyboard: String? = null,
        template: String? = null,
        payload: String? = null,
        externalUserId: UserId? = null,
        contentSource: String? = null,
        refSource: String? = null,
        ref: String? = null,
        entrypoint: String? = null,
        marusyaSkill: String? = null,
        marusyaIntent: String? = null,
        dontParseLinks: Boolean? = null,
        disableMentions: Boolean? = null,
        intent: MessagesSendIntentDto? = null,
        subscribeId: Int? = null,
        expireTtl: Int? = null,
        silent: Boolean? = null,
        trackCode: String? = null,
        widgetId: String? = null,
        fromAppId: Int? = null,
        removePhotoLink: Boolean? = null
    ): ApiMethodCall<Int> {
        // All 41 arguments are optional and each is added only when not null, so a call made with
        // every default carries no parameters at all; the rule in the doc that message or
        // attachment must be set is not checked in this method.
        val apiCall = InternalApiMethodCall("messages.send", ::parseMessagesSendResponse)
        if (userId != null) {
            // user_id is passed with no bound, while group_id further down gets one.
            apiCall.addParam("user_id", userId)
        }
        if (randomId != null) {
            apiCall.addParam("random_id", randomId)
        }
        if (peerId != null) {
            apiCall.addParam("peer_id", peerId)
        }
        if (peerIds != null) {
            apiCall.addParam("peer_ids", peerIds)
        }
        if (domain != null) {
            apiCall.addParam("domain", domain)
        }
        if (chatId != null) {
            // chatId is bounded by CHAT_ID_MIN 0 and CHAT_ID_MAX 100000000; both Long bounds are
            // narrowed to Int, and 100000000 is below 2147483647, so the conversion does not
            // overflow.
            apiCall.addParam("chat_id", chatId, MessagesSendRestrictions.CHAT_ID_MIN.toInt(),
                    MessagesSendRestrictions.CHAT_ID_MAX.toInt())
        }
        if (message != null) {
            // message and attachment share a 9000-character limit, each passed as its own
            // maxLength, so the two texts are limited separately rather than by their combined
            // length.
            apiCall.addParam("message", message, maxLength = MessagesSendRestrictions.MESSAGE_MAX_LENGTH)
        }
        if (authorId != null) {
            apiCall.addParam("author_id", authorId)
        }
        if (title != null) {
            apiCall.addParam("title", title)
        }
        if (type != null) {
            apiCall.addParam("type", type)
        }
        if (lat != null) {
            apiCall.addParam("lat", lat)
        }
        if (longitude != null) {
            // The Kotlin parameter is named longitude but is sent under the key long; renaming the
            // key would change the request the server receives.
            apiCall.addParam("long", longitude)
        }
        if (attachment != null) {
            apiCall.addParam("attachment", attachment,
                    maxLength = MessagesSendRestrictions.ATTACHMENT_MAX_LENGTH)
        }
        if (replyTo != null) {
            apiCall.addParam("reply_to", replyTo)
        }
        if (forwardMessages != null) {
            apiCall.addParam("forward_messages", forwardMessages)
        }
        if (groupForwardMessages != null) {
            apiCall.addParam("group_forward_messages", groupForwardMessages)
        }
        if (forward != null) {
            apiCall.addParam("forward", forward)
        }
        if (stickerId != null) {
            // stickerId gets only a lower bound of 0; no upper bound is passed.
            apiCall.addParam("sticker_id", stickerId, MessagesSendRestrictions.STICKER_ID_MIN.toInt())
        }
        if (stickerReferrer != null) {
            apiCall.addParam("sticker_referrer", stickerReferrer)
        }
        if (serviceMessage != null) {
            apiCall.addParam("service_message", serviceMessage)
        }
        if (groupId != null) {
            // Here GROUP_ID_MIN is 0, whereas the two community-permission methods use 1; groupId
            // is a UserId, so the Long bound is passed as it is, without toInt().
            apiCall.addParam("group_id", groupId, MessagesSendRestrictions.GROUP_ID_MIN)
        }
        if (keyboard != null) {
            apiCall.addParam("keyboard", keyboard)
        }
        if (template != null) {
            apiCall.addParam("template", template)
        }
        if (payload != null) {
            // payload is limited to 1000 characters, while refSource, ref, entrypoint,
            // marusyaSkill and marusyaIntent below are each limited to 100.
            apiCall.addParam("payload", payload,
                    maxLength = MessagesSendRestrictions.PAYLOAD_MAX_LENGTH)
        }
        if (externalUserId != null) {
            apiCall.addParam("external_user_id", externalUserId)
        }
        if (contentSource != null) {
            apiCall.addParam("content_source", contentSource)
        }
        if (refSource != null) {
            apiCall.addParam("ref_source", refSource,
                    maxLength = MessagesSendRestrictions.REF_SOURCE_MAX_LENGTH)
        }
        if (ref != null) {
            apiCall.addParam("ref", ref, maxLength = MessagesSendRestrictions.REF_MAX_LENGTH)
        }
        if (entrypoint != null) {
            apiCall.addParam("entrypoint", entrypoint, maxLength = MessagesSendRestrictions.ENTRYPOINT_MAX_LENGTH)
        }
        if (marusyaSkill != null) {
            apiCall.addParam("marusya_skill", marusyaSkill,
                    maxLength = MessagesSendRestrictions.MARUSYA_SKILL_MAX_LENGTH)
        }
        if (marusyaIntent != null) {
            apiCall.addParam("marusya_intent", marusyaIntent,
                    maxLength = MessagesSendRestrictions.MARUSYA_INTENT_MAX_LENGTH)
        }
        if (dontParseLinks != null) {
            apiCall.addParam("dont_parse_links", dontParseLinks)
        }
        if (disableMentions != null) {
            apiCall.addParam("disable_mentions", disableMentions)
        }
        if (intent != null) {
            // Only the DTO's value field is put into the request, not the intent object itself.
            apiCall.addParam("intent", intent.value)
        }
        if (subscribeId != null) {
            // subscribeId is bounded by SUBSCRIBE_ID_MIN 0 and SUBSCRIBE_ID_MAX 100, minimum
            // first, then maximum.
            apiCall.addParam("subscribe_id", subscribeId, MessagesSendRestrictions.SUBSCRIBE_ID_MIN.toInt(),
                    MessagesSendRestrictions.SUBSCRIBE_ID_MAX.toInt())
        }
        if (expireTtl != null) {
            // The minimum is passed before the maximum, as for chatId and subscribeId, even though
            // the constants are declared maximum first; swapping the two arguments would give the
            // range 86400 to 0.
            apiCall.addParam("expire_ttl", expireTtl, MessagesSendRestrictions.EXPIRE_TTL_MIN.toInt(),
                    MessagesSendRestrictions.EXPIRE_TTL_MAX.toInt())
        }
        if (silent != null) {
            apiCall.addParam("silent", silent)
        }
        if (trackCode != null) {
            apiCall.addParam("track_code", trackCode)
        }
        if (widgetId != null) {
            apiCall.addParam("widget_id", widgetId)
        }
        if (fromAppId != null) {
            apiCall.addParam("from_app_id", fromAppId)
        }
        if (removePhotoLink != null) {
            apiCall.addParam("remove_photo_link", removePhotoLink)
        }
        // The call is returned as built; every addParam above runs before this point, in
        // declaration order.
        return apiCall
    }

    /**
     * Gson cannot see generic arguments at runtime, so getParameterized builds the full type
     * RootResponseDto<BaseOkResponseDto>; passing only RootResponseDto::class would leave the
     * inner response untyped.
     */
    private fun parseAllowMessagesFromGroupResponse(it: JsonReader): BaseOkResponseDto {
        val typeToken =
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
        val result = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it, typeToken)
        // Only the inner response is returned; the wrapper is dropped once parsing is done.
        return result.response
    }

    /**
     * Same unwrapping as the parser above, with MessagesIsMessagesFromGroupAllowedResponseDto as
     * the inner type.
     */
    private fun parseIsMessagesFromGroupAllowedResponse(it: JsonReader):
            MessagesIsMessagesFromGroupAllowedResponseDto {
        val typeToken =
                TypeToken.getParameterized(RootResponseDto::class.java,
                        MessagesIsMessagesFromGroupAllowedResponseDto::class.java).type
        val result =
                GsonHolder.gson.fromJson<RootResponseDto<MessagesIsMessagesFromGroupAllowedResponseDto>>(it,
                        typeToken)
        return result.response
    }

    private fun parseMessagesSendResponse(it: JsonReader): Int {
        // Int::class.javaObjectType yields java.lang.Integer, because a type argument must be a
        // reference class and the primitive int given by Int::class.java cannot fill that slot.
        val typeToken =
                TypeToken.getParameterized(RootResponseDto::class.java, Int::class.javaObjectType).type
        val result = GsonHolder.gson.fromJson<RootResponseDto<Int>>(it, typeToken)
        return result.response
    }

    /**
     * Bounds for messagesAllowMessagesFromGroup; they are passed unchanged for UserId parameters
     * and narrowed with toInt() for the Int parameter appId.
     */
    public object MessagesAllowMessagesFromGroupRestrictions {
        public const val GROUP_ID_MIN: Long = 1L

        public const val USER_ID_MIN: Long = 0L

        public const val KEY_MAX_LENGTH: Int = 256

        public const val APP_ID_MIN: Long = 0L
    }

    /**
     * Both ids in messagesIsMessagesFromGroupAllowed start at 1, so a value of 0 lies below the
     * lower bound for either one.
     */
    public object MessagesIsMessagesFromGroupAllowedRestrictions {
        public const val GROUP_ID_MIN: Long = 1L

        public const val USER_ID_MIN: Long = 1L
    }

    /**
     * Limits for messagesSend; each constant here is used in exactly one addParam call in that
     * method, with min and max pairs for chatId, subscribeId and expireTtl.
     */
    public object MessagesSendRestrictions {
        public const val CHAT_ID_MIN: Long = 0L

        /**
         * Used as the upper bound for chat_id after toInt(); 100000000 fits in Int.
         */
        public const val CHAT_ID_MAX: Long = 100000000L

        public const val MESSAGE_MAX_LENGTH: Int = 9000

        public const val ATTACHMENT_MAX_LENGTH: Int = 9000

        public const val STICKER_ID_MIN: Long = 0L

        public const val GROUP_ID_MIN: Long = 0L

        public const val PAYLOAD_MAX_LENGTH: Int = 1000

        public const val REF_SOURCE_MAX_LENGTH: Int = 100

        public const val REF_MAX_LENGTH: Int = 100

        public const val ENTRYPOINT_MAX_LENGTH: Int = 100

        public const val MARUSYA_SKILL_MAX_LENGTH: Int = 100

        public const val MARUSYA_INTENT_MAX_LENGTH: Int = 100

        public const val SUBSCRIBE_ID_MIN: Long = 0L

        public const val SUBSCRIBE_ID_MAX: Long = 100L

        /**
         * Used as the upper bound for expire_ttl after toInt(), with EXPIRE_TTL_MIN of 0 as the
         * lower bound.
         */
        public const val EXPIRE_TTL_MAX: Long = 86400L

        public const val EXPIRE_TTL_MIN: Long = 0L
    }
}
