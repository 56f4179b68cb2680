/*
 * Converts JsHandlerError to and from a JSON object with status, code and reason fields using
 * Moshi. fromJson matches names by their index in options and records in a bit mask whether status
 * was present. It then builds the result through the primary constructor or, if status was absent,
 * through the Kotlin defaults constructor, which it looks up by reflection once and caches. toJson
 * always writes all three fields in a fixed order.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * Handles adaption to and from json when transforming an instance of [JsHandlerError] using moshi.
 */
internal class JsHandlerErrorJsonAdapter(moshi: Moshi) : JsonAdapter<JsHandlerError>() {

  /**
   * The index order (0 status, 1 code, 2 reason) must match the branches in fromJson.
   */
  private val options = JsonReader.Options.of("status", "code", "reason")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile private var constructorRef: Constructor<JsHandlerError>? = null

  override fun fromJson(reader: JsonReader): JsHandlerError {
    var status: String? = null
    var errorCode: Int? = null
    var reason: String? = null
    // All bits start set; clearing bit 0 records that status was read. A set bit tells the
    // defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        2 -> {
          reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
        }
        -1 -> {
          // Unknown names are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when status was read, so status!! cannot fail; code and reason are still required.
    if (mask == 0xfffffffe.toInt()) {
      return JsHandlerError(status!!, errorCode ?: throw Util.missingProperty("code", "code", reader), reason ?: throw Util.missingProperty("reason", "reason", reader))
    } else {
      val localConstructorRef = this.constructorRef ?: (JsHandlerError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      // The trailing null fills the marker parameter of the defaults constructor.
      return localConstructorRef.newInstance(status, errorCode ?: throw Util.missingProperty("code", "code", reader), reason ?: throw Util.missingProperty("reason", "reason", reader), mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: JsHandlerError?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("JsHandlerError").append(')')
  }
}
