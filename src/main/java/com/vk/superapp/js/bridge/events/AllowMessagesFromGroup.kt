package com.vk.superapp.js.bridge.events

import com.vk.superapp.js.bridge.Responses
import org.json.JSONObject

/**
 * VKWebAppAllowMessagesFromGroup: the page asks that the group [Parameters.groupId] may message the
 * user (for the intents it names).
 */
object AllowMessagesFromGroup {

    data class Parameters(
        val groupId: Long,
        val intents: List<String>?,
        val subscribeIds: List<Int>?,
        val key: String?
    ) : BaseEvent.Parameters

    class Response(val data: Data) : BaseEvent.Response {
        class Data(val result: Boolean)

        override fun toJson(): JSONObject = JSONObject().put("result", data.result)
    }

    class Error(val data: Responses.ClientError) : BaseEvent.Error {
        override fun toJson(): JSONObject = data.json
    }
}
