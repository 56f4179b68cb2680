/*
 * Builds calls for two restore methods keyed by an integer code: one confirms an instant auth by
 * notification, and the other fetches that notification's info. Each default method in
 * RestoreService creates an InternalApiMethodCall with the method name and a private parser, then
 * adds parameters inside apply, so the caller gets back a configured ApiMethodCall. Each parser
 * unwraps the RootResponseDto envelope with the shared GsonHolder Gson and returns only its
 * response field. The Restrictions objects hold the lower bounds for those parameters.
 */
package com.vk.superapp.api.generated.restore

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.RootResponseDto

interface RestoreService {
    /**
     * Confirms instant auth by notification
     *
     * @return [kotlin.Int]
     */
    public fun restoreConfirmInstantAuthByNotify(
        code: Int,
        isConfirmed: RestoreConfirmInstantAuthByNotifyIsConfirmedDto? = null,
    ): ApiMethodCall<Int> = com.vk.superapp.api.generated.InternalApiMethodCall(
        methodName = "restore.confirmInstantAuthByNotify",
        parser = ::parseConfirmInstantAuthByNotifyResponse,
    ).apply {
        // The third argument 1 is the same value as CODE_MIN in
        // RestoreConfirmInstantAuthByNotifyRestrictions.
        addParam("code", code, 1)
        // A null isConfirmed leaves is_confirmed out of the request; otherwise the DTO's value
        // property is sent, not the DTO itself.
        isConfirmed?.let {
            addParam("is_confirmed", it.value)
        }
    }

    /**
     * Returns instant auth notification info by code
     *
     * @return [com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto]
     */
    public fun restoreGetInstantAuthByNotifyInfo(code: Int): ApiMethodCall<RestoreGetInstantAuthByNotifyInfoResponseDto> =
            com.vk.superapp.api.generated.InternalApiMethodCall(
        methodName = "restore.getInstantAuthByNotifyInfo",
        parser = ::parseGetInstantAuthByNotifyInfoResponse,
    ).apply {
        addParam("code", code, 1)
    }

    /**
     * Restrictions constants for [restore.confirmInstantAuthByNotify] method.
     */
    public object RestoreConfirmInstantAuthByNotifyRestrictions {
        public const val CODE_MIN: Long = 1L

        public const val IS_CONFIRMED_MIN: Long = 0L
    }

    /**
     * Restrictions constants for [restore.getInstantAuthByNotifyInfo] method.
     */
    public object RestoreGetInstantAuthByNotifyInfoRestrictions {
        public const val CODE_MIN: Long = 1L
    }
}

private fun parseConfirmInstantAuthByNotifyResponse(reader: JsonReader): Int {
    // The anonymous TypeToken subclass keeps the generic argument Int, which a plain class literal
    // would lose to type erasure.
    val type = object : TypeToken<RootResponseDto<Int>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<Int>>(reader, type)
    return wrapper.response
}
private fun parseGetInstantAuthByNotifyInfoResponse(reader: JsonReader): RestoreGetInstantAuthByNotifyInfoResponseDto {
    val type = object : TypeToken<RootResponseDto<RestoreGetInstantAuthByNotifyInfoResponseDto>>() {}.type
    val wrapper = GsonHolder.gson.fromJson<RootResponseDto<RestoreGetInstantAuthByNotifyInfoResponseDto>>(reader, type)
    return wrapper.response
}
