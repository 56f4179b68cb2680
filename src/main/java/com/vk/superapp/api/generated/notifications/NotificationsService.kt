/*
 * Builds the notifications.hide request and decodes its reply as a BaseBoolIntDto. The interface
 * method returns a call object that carries the method name, the parameters and the private parser
 * below, which unwraps a RootResponseDto envelope read through the shared Gson.
 */
package com.vk.superapp.api.generated.notifications

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

public interface NotificationsService {
    /**
     * @return [BaseBoolIntDto]
     */
    public fun notificationsHide(query: String? = null, goalUserId: UserId? = null):
            ApiMethodCall<BaseBoolIntDto> =
            InternalApiMethodCall<BaseBoolIntDto>("notifications.hide",
            ::parseNotificationsHideResponse).apply {
        // Both parameters are optional: a null argument adds no query or goal_user_id key at all,
        // rather than an empty one.
        query?.apply { addParam("query", this) }
        goalUserId?.apply { addParam("goal_user_id", this) }
    }
}

private fun parseNotificationsHideResponse(reader: JsonReader): BaseBoolIntDto {
    val type =
            TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
    return (GsonHolder.gson.fromJson(reader, type) as RootResponseDto<BaseBoolIntDto>).response
}
