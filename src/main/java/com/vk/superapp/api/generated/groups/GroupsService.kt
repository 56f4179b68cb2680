/*
 * Builds call objects for group API methods: checking membership, joining, leaving and sending a
 * signed payload. Each method names the remote method and registers a Gson parser that unwraps the
 * response field of a RootResponseDto. It then adds the parameters. Required ones are always
 * added, while each nullable one is added only when the caller passes a non-null value, so omitted
 * arguments are simply not sent. The numbers given beside parameters match the constants in the
 * restrictions objects at the bottom.
 */
package com.vk.superapp.api.generated.groups

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface GroupsService : com.vk.common.api.generated.groups.GroupsService {
    public fun groupsIsMember(
        groupId: UserId,
        userId: UserId? = null,
        userIds: List<UserId>? = null,
        extended: Boolean? = null,
    ): ApiMethodCall<BaseBoolIntDto> {
        val apiParser = InternalApiMethodCall("groups.isMember") {
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    BaseBoolIntDto::class.java).type
            ).response
        }
        // group_id is always sent. userId and userIds are both optional, so either, both or
        // neither may be added, with numbers 0 and 1 matching USER_ID_MIN and USER_IDS_MIN.
        apiParser.addParam("group_id", groupId, 1L)
        if (userId != null) {
            apiParser.addParam("user_id", userId, 0L)
        }
        if (userIds != null) {
            apiParser.addParam("user_ids", userIds, 1L)
        }
        if (extended != null) {
            apiParser.addParam("extended", extended)
        }
        return apiParser
    }

    /**
     * Every argument is optional, so a call made with no arguments carries only the method name
     * and no parameters.
     */
    public fun groupsJoin(
        groupId: UserId? = null,
        notSure: String? = null,
        source: String? = null,
        trackCode: String? = null,
        inviteCode: String? = null,
    ): ApiMethodCall<BaseOkResponseDto> {
        val apiParser = InternalApiMethodCall("groups.join") {
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    BaseOkResponseDto::class.java).type
            ).response
        }
        if (groupId != null) {
            apiParser.addParam("group_id", groupId, 1L)
        }
        if (notSure != null) {
            apiParser.addParam("not_sure", notSure)
        }
        if (source != null) {
            apiParser.addParam("source", source)
        }
        if (trackCode != null) {
            apiParser.addParam("track_code", trackCode)
        }
        if (inviteCode != null) {
            apiParser.addParam("invite_code", inviteCode)
        }
        return apiParser
    }

    public fun groupsLeave(
        groupId: UserId,
        source: String? = null,
        trackCode: String? = null,
    ): ApiMethodCall<BaseOkResponseDto> {
        val apiParser = InternalApiMethodCall("groups.leave") {
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    BaseOkResponseDto::class.java).type
            ).response
        }
        // Unlike in groupsJoin, group_id is mandatory here and is added before the optional source
        // and track_code.
        apiParser.addParam("group_id", groupId, 1L)
        if (source != null) {
            apiParser.addParam("source", source)
        }
        if (trackCode != null) {
            apiParser.addParam("track_code", trackCode)
        }
        return apiParser
    }

    public fun groupsSendPayload(
        appId: Int,
        groupId: UserId,
        payload: String,
        time: Int,
        signature: String,
    ): ApiMethodCall<BaseOkResponseDto> {
        val apiParser = InternalApiMethodCall("groups.sendPayload") {
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                it,
                TypeToken.getParameterized(RootResponseDto::class.java,
                    BaseOkResponseDto::class.java).type
            ).response
        }
        // All five parameters are required and added unconditionally. app_id and time take 0 as
        // their number and group_id takes 1, as the restrictions object lists.
        apiParser.addParam("app_id", appId, 0)
        apiParser.addParam("group_id", groupId, 1L)
        apiParser.addParam("payload", payload)
        apiParser.addParam("time", time, 0)
        // The pair 64, 64 matches the minimum and maximum signature lengths declared in
        // GroupsSendPayloadRestrictions, which are both 64.
        apiParser.addParam("signature", signature, 64, 64)
        return apiParser
    }

    /**
     * GROUP_ID_MIN here is an Int, while the other restriction constants in this file are Long.
     */
    public object GroupsIsMemberRestrictions {
        public const val GROUP_ID_MIN: Int = 1

        public const val USER_IDS_MIN: Long = 1L

        public const val USER_ID_MIN: Long = 0L
    }

    public object GroupsJoinRestrictions {
        public const val GROUP_ID_MIN: Long = 1L
    }

    public object GroupsLeaveRestrictions {
        public const val GROUP_ID_MIN: Long = 1L
    }

    public object GroupsSendPayloadRestrictions {
        public const val APP_ID_MIN: Long = 0L

        public const val GROUP_ID_MIN: Long = 1L

        public const val SIGNATURE_MAX_LENGTH: Int = 64

        public const val SIGNATURE_MIN_LENGTH: Int = 64

        public const val TIME_MIN: Long = 0L
    }
}
