package com.dorsaren.core.webview

import com.squareup.moshi.JsonReader
import okio.Buffer

/**
 * A message from the script: `{"type": "send"|"resolve", "requestId", "method", "params"}`. A send
 * asks a handler for results; a resolve answers a request that was sent to the script.
 */
sealed class JsReceiveMessage(val requestId: String, val params: JsonValue) {

    companion object {
        /**
         * @return null when the type is unknown
         */
        fun parse(json: String): JsReceiveMessage? {
            val reader = JsonReader.of(Buffer().writeUtf8(json))
            var type: String? = null
            var requestId: String? = null
            var method: String? = null
            var params = "null"
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "type" -> type = reader.nextString()
                    "requestId" -> requestId = reader.nextString()
                    "method" -> method = reader.nextString()
                    "params" -> params = reader.nextSource().use { it.readUtf8() }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return when (type) {
                "send" -> JsSendMessage(requireNotNull(requestId), requireNotNull(method), JsonValue(params))
                "resolve" -> JsResolveMessage(requireNotNull(requestId), JsonValue(params))
                else -> null
            }
        }
    }
}

class JsSendMessage(requestId: String, val method: String, params: JsonValue) : JsReceiveMessage(requestId, params) {
    override fun toString() = "JsSendMessage($requestId $method $params)"
}

class JsResolveMessage(requestId: String, params: JsonValue) : JsReceiveMessage(requestId, params) {
    override fun toString() = "JsResolveMessage($requestId $params)"
}
