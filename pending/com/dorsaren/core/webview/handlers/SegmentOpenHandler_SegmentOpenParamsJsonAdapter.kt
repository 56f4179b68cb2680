/*
 * Converts SegmentOpenParams to and from a JSON object with one string key, segmentId. Reading
 * checks each name against a one-entry option table and keeps the last segmentId seen. Any other
 * key is skipped along with its value. Writing emits the single field back.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SegmentOpenHandler_SegmentOpenParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SegmentOpenHandler.SegmentOpenParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segmentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "segmentId")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SegmentOpenHandler.SegmentOpenParams").append(')')
  }

  public override fun fromJson(reader: JsonReader): SegmentOpenHandler.SegmentOpenParams {
    var segmentId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 when the name equals "segmentId" and -1 for any other name.
      when (reader.selectName(options)) {
        // An explicit JSON null for segmentId is an error rather than being treated as absent.
        0 -> segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
            "segmentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object never contained segmentId, a missing-property error is thrown instead of
    // building params with a null id. For example, {"other":1} throws here.
    return SegmentOpenHandler.SegmentOpenParams(
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SegmentOpenHandler.SegmentOpenParams?) {
    if (value_ == null) {
      // Only a non-null value can be written; callers that need null output must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segmentId")
    stringAdapter.toJson(writer, value_.segmentId)
    writer.endObject()
  }
}
