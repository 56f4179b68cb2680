/*
 * Converts SegmentRequestParams to and from a JSON object with the keys url, cleanedUrl,
 * segmentType, timeslot and quality, using Moshi's streaming reader and writer. fromJson matches
 * each key against a prebuilt options table, gathers the values into nullable locals, and builds
 * the object only after the closing brace. toJson writes all five keys in a fixed order. Both
 * directions reject nulls: a JSON null or an absent key fails reading, and a null value fails
 * writing.
 */
package com.dorsaren.core.webview.messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentRequestMessage_SegmentRequestParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SegmentRequestMessage.SegmentRequestParams>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches 0 to
   * 4 must keep this order; a name not in the table yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "cleanedUrl",
      "segmentType", "timeslot", "quality")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Shared by segmentType and quality.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "segmentType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeslot")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("SegmentRequestMessage.SegmentRequestParams").append(')') }

  override fun fromJson(reader: JsonReader): SegmentRequestMessage.SegmentRequestParams {
    var url: String? = null
    var cleanedUrl: String? = null
    var segmentType: Int? = null
    var timeslot: Long? = null
    var quality: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with a JSON null fails here at once, rather than being treated
            // like a missing key.
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
            cleanedUrl = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("cleanedUrl", "cleanedUrl", reader)
        }
        2 -> {
            segmentType = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("segmentType", "segmentType", reader)
        }
        3 -> {
            timeslot = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("timeslot", "timeslot", reader)
        }
        4 -> {
            quality = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("quality", "quality", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so each absent key throws missingProperty;
    // a duplicated key keeps its last value.
    return SegmentRequestMessage.SegmentRequestParams(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        cleanedUrl = cleanedUrl ?: throw Util.missingProperty("cleanedUrl", "cleanedUrl", reader),
        segmentType = segmentType ?: throw Util.missingProperty("segmentType", "segmentType",
            reader),
        timeslot = timeslot ?: throw Util.missingProperty("timeslot", "timeslot", reader),
        quality = quality ?: throw Util.missingProperty("quality", "quality", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SegmentRequestMessage.SegmentRequestParams?) {
    if (value_ == null) {
      // Nothing has been written before this check, so the writer is left untouched.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cleanedUrl")
    stringAdapter.toJson(writer, value_.cleanedUrl)
    writer.name("segmentType")
    intAdapter.toJson(writer, value_.segmentType)
    writer.name("timeslot")
    longAdapter.toJson(writer, value_.timeslot)
    writer.name("quality")
    intAdapter.toJson(writer, value_.quality)
    writer.endObject()
  }
}
