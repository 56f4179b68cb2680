package com.vk.superapp.js.bridge.events

import com.vk.superapp.js.bridge.Responses
import org.json.JSONObject

/**
 * VKWebAppAddToCommunity: the mini app was added to the community the user picked.
 */
object AddToCommunity {

    class Response(val data: Data) : BaseEvent.Response {
        class Data(val groupId: Long)

        override fun toJson(): JSONObject = JSONObject().put("group_id", data.groupId)
    }

    class Error(val error: Responses.ClientError) : BaseEvent.Error {
        override fun toJson(): JSONObject = error.json
    }
}
