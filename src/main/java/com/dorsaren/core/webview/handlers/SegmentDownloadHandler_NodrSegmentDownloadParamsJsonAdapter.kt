/*
 * Converts NodrSegmentDownloadParams to and from a JSON object with four required keys: type,
 * segmentId, url and timeout. Reading matches each key by its index in options and stores its
 * value in a local nullable variable. Unknown keys are skipped. The object is built only after the
 * closing brace is read. Any key that is null or absent makes reading throw. Writing always emits
 * all four keys in a fixed order, and type and url share one string adapter.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

class SegmentDownloadHandler_NodrSegmentDownloadParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentDownloadHandler.NodrSegmentDownloadParams>() {

  /**
   * selectName returns the position in this list, so the when branches 0 to 3 in fromJson must
   * keep this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "segmentId", "url",
      "timeout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val segmentIdAdapter: JsonAdapter<SegmentId> = moshi.adapter(SegmentId::class.java,
      emptySet(), "segmentId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timeout")

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("SegmentDownloadHandler.NodrSegmentDownloadParams")
      append(')')
  }

  override fun fromJson(reader: JsonReader): SegmentDownloadHandler.NodrSegmentDownloadParams {
    var type: String? = null
    var segmentId: SegmentId? = null
    var url: String? = null
    var timeout: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"timeout":5,"timeout":9} yields timeout
      // 9.
      when (reader.selectName(options)) {
        // An explicit JSON null for a key throws at once, even before the object is finished.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> segmentId = segmentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
            "segmentId", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> timeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        -1 -> {
          // An unmatched key gives -1, and both its name and value must be consumed so the next
          // hasNext sees the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject. An object that omits, for example, url fails
    // with a missing-property error rather than an unexpected-null one.
    return SegmentDownloadHandler.NodrSegmentDownloadParams(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SegmentDownloadHandler.NodrSegmentDownloadParams?) {
    // A null value is rejected instead of being written as JSON null, so nullable callers need the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("segmentId")
    segmentIdAdapter.toJson(writer, value_.segmentId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("timeout")
    longAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }
}
