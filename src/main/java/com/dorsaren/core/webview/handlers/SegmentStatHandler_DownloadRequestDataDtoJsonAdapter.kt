/*
 * Reads and writes SegmentStatHandler.DownloadRequestDataDto as a JSON object with seven keys,
 * passing each value to a Moshi adapter for its type. url and uri share one String adapter, and
 * quality and type share one Int adapter. fromJson collects the values in nullable locals, skips
 * unknown names, and then calls the constructor directly, because no property here is filled from
 * a default. toJson writes all seven keys in a fixed order.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentStatHandler_DownloadRequestDataDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SegmentStatHandler.DownloadRequestDataDto>() {
  /**
   * The index of each name selects its when branch in fromJson, so reordering this list without
   * changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "uri", "quality", "type",
      "duration", "bufferSize", "timeout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "quality")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "bufferSize")

  /**
   * Uses the boxed Long type so timeout can be read and written as JSON null, unlike the primitive
   * adapter used for duration.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timeout")

  /**
   * 63 is the exact string length: 21 for the prefix, 41 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SegmentStatHandler.DownloadRequestDataDto").append(')') 
  }

  override fun fromJson(reader: JsonReader): SegmentStatHandler.DownloadRequestDataDto? {
    var url: String? = null
    var uri: String? = null
    var quality: Int? = null
    var type: Int? = null
    var duration: Long? = null
    var bufferSize: Float? = null
    var timeout: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated within one object overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null here throws unexpectedNull at once. An absent key is caught only
          // after the loop, as missingProperty.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri", reader)
        }
        2 -> {
          quality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality", "quality",
              reader)
        }
        3 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        4 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        5 -> {
          bufferSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferSize",
              "bufferSize", reader)
        }
        6 -> {
          // There is no null check, so an explicit null and an absent key both leave timeout null.
          timeout = nullableLongAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A required local that is still null means its key never appeared. The first such local, in
    // argument order, throws.
    return SegmentStatHandler.DownloadRequestDataDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader),
        quality = quality ?: throw Util.missingProperty("quality", "quality", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        bufferSize = bufferSize ?: throw Util.missingProperty("bufferSize", "bufferSize", reader),
        timeout = timeout
    )
  }

  override fun toJson(writer: JsonWriter, value_: SegmentStatHandler.DownloadRequestDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("uri")
    stringAdapter.toJson(writer, value_.uri)
    writer.name("quality")
    intAdapter.toJson(writer, value_.quality)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("bufferSize")
    floatAdapter.toJson(writer, value_.bufferSize)
    writer.name("timeout")
    nullableLongAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }
}
