/*
 * Converts JsConfigProvider.NativeConfigs to and from a JSON object with one required string
 * property, apiKey, and passes the string itself to Moshi's String adapter.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JsConfigProvider_NativeConfigsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JsConfigProvider.NativeConfigs>() {
  /**
   * selectName returns 0 for apiKey and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("apiKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "apiKey")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("JsConfigProvider.NativeConfigs").append(')') }

  public override fun fromJson(reader: JsonReader): JsConfigProvider.NativeConfigs {
    var apiKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for apiKey is rejected here rather than stored.
        0 -> {
          apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiKey", "apiKey",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing apiKey fails only after the whole object has been read, so any unknown names have
    // already been skipped by then.
    return JsConfigProvider.NativeConfigs(
        apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: JsConfigProvider.NativeConfigs?) {
    // A null value is refused before anything is written to the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("apiKey")
    stringAdapter.toJson(writer, value_.apiKey)
    writer.endObject()
  }
}
