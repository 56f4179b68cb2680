package com.dorsaren.core.webview

import com.dorsaren.core.utils.writeJson
import com.squareup.moshi.Moshi

/**
 * A message to the script, in the shape of [JsReceiveMessage]; [params] is written by Moshi.
 */
abstract class NativeSendMessage(val method: String, val requestId: String? = null) : JsonRepresented {
    abstract val params: Any?

    override fun toJson(moshi: Moshi): String = writeJson { writer ->
        writer.beginObject()
        writer.name("type").value("send")
        writer.name("requestId").value(requestId)
        writer.name("method").value(method)
        writer.name("params")
        moshi.adapter(Any::class.java).toJson(writer, params)
        writer.endObject()
    }

    override fun toString() = "${javaClass.simpleName}($requestId $method $params)"
}

/**
 * The answer to a script's send message, carrying one result of its handler.
 */
class NativeResolveMessage(val requestId: String, val result: JsonRepresented) : JsonRepresented {
    override fun toJson(moshi: Moshi): String = writeJson { writer ->
        writer.beginObject()
        writer.name("type").value("resolve")
        writer.name("requestId").value(requestId)
        writer.name("params")
        writer.valueSink().use { it.writeUtf8(result.toJson(moshi)) }
        writer.endObject()
    }
}
