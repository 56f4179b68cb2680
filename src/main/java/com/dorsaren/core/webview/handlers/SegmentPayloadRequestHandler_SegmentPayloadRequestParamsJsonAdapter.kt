/*
 * Converts SegmentPayloadRequestHandler.SegmentPayloadRequestParams to and from a JSON object with
 * the keys segmentId and ws, passing each value to an adapter obtained from the given Moshi.
 * fromJson uses a bit mask to record whether ws appeared. If ws appeared, it calls the constructor
 * directly. If not, it calls a defaults constructor found by reflection and caches it in
 * constructorRef.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId
import java.lang.reflect.Constructor

internal class SegmentPayloadRequestHandler_SegmentPayloadRequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentPayloadRequestHandler.SegmentPayloadRequestParams>() {
  /**
   * The order of names here fixes the indices that selectName returns: 0 for segmentId and 1 for
   * ws.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segmentId", "ws")

  private val segmentIdAdapter: JsonAdapter<SegmentId> = moshi.adapter(SegmentId::class.java,
      emptySet(), "segmentId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ws")

  @Volatile
  private var constructorRef:
      Constructor<SegmentPayloadRequestHandler.SegmentPayloadRequestParams>? = null

  /**
   * Capacity 78 is the exact result length: 21 for the prefix, 56 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("SegmentPayloadRequestHandler.SegmentPayloadRequestParams").append(')') 
  }

  override fun fromJson(reader: JsonReader): SegmentPayloadRequestHandler.SegmentPayloadRequestParams? {
    var segmentId: SegmentId? = null
    var ws: Boolean? = false
    // With every bit set, each defaulted parameter keeps its default. Clearing bit 1 (value 2)
    // marks ws as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          segmentId = segmentIdAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("segmentId", "segmentId", reader)
        }
        1 -> {
          ws = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ws", "ws", reader)
          // -1 and 0xfffffffd gives -3, which is the value tested after the loop.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SegmentPayloadRequestHandler.SegmentPayloadRequestParams(
          segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
          ws = ws!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SegmentPayloadRequestHandler.SegmentPayloadRequestParams> =
          this.constructorRef ?:
          SegmentPayloadRequestHandler.SegmentPayloadRequestParams::class.java.getDeclaredConstructor(SegmentId::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // When ws is absent, mask0 stays -1, so bit 1 makes this constructor use the declared
      // default for ws and ignore the false placeholder. segmentId has no default and must be
      // present.
      return localConstructor.newInstance(
          segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
          ws,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: SegmentPayloadRequestHandler.SegmentPayloadRequestParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segmentId")
    segmentIdAdapter.toJson(writer, value_.segmentId)
    writer.name("ws")
    booleanAdapter.toJson(writer, value_.ws)
    writer.endObject()
  }
}
