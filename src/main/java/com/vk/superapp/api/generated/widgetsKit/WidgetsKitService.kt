package com.vk.superapp.api.generated.widgetsKit

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiMethodCall
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.InternalApiMethodCall
import com.vk.superapp.api.generated.RootResponseDto

/**
 * Auto-generated service for widgetsKit methods
 */
interface WidgetsKitService {
    /**
     * Method sends a callback event for a widget
     *
     * @param widgetId 	Widget id
     * @param peerId 	Participant peer_id
     * @param payload 	Json with payload
     */
    fun widgetsKitSendCallbackEvent(widgetId: Int, peerId: String, payload: String): ApiMethodCall<BaseOkResponseDto> {
        // All three parameters are required and sent without range or length checks.
        return InternalApiMethodCall("widgetsKit.sendCallbackEvent",
                ::parseBaseOkResponse
        ).apply {
            this.addParam("widget_id", widgetId)
            this.addParam("peer_id", peerId)
            // Payload is passed through as the caller's string, so it must already be JSON text;
            // it is not serialized here.
            this.addParam("payload", payload)
        }
    }

    /**
     * Reads the root object and returns its response field as the ok result.
     */
    private fun parseBaseOkResponse(it: JsonReader): BaseOkResponseDto = GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(it, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
}
