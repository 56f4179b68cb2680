/*
 * Converts SegmentStatHandler.SegmentStatResultDto to and from a JSON object with eight fixed
 * keys, using Moshi adapters for strings, longs, booleans and ints. fromJson matches each name by
 * index against options and stores its value in one nullable local per property. It then builds
 * the object in one of two ways. If targetId was read, it calls the plain constructor. If not, it
 * calls a reflected default-argument constructor so targetId gets its declared default. toJson
 * writes all eight keys in the order of options, and the only state kept between calls is the
 * cached constructor reference.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class SegmentStatHandler_SegmentStatResultDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SegmentStatHandler.SegmentStatResultDto>() {
    /**
     * The name order fixes the indices selectName returns below, segmentId at 0 through mode at 7,
     * so reordering here must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segmentId", "sourceId",
            "targetId", "waitTimeout", "downloadTimeout", "size", "connected", "mode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "segmentId")

    /**
     * This one adapter is shared by waitTimeout, downloadTimeout and size, and emptySet means no
     * qualifier annotations apply.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "waitTimeout")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "connected")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "mode")

    /**
     * This holds the default-argument constructor, looked up on first need and then reused.
     * Volatile lets other threads see the stored reference, and two threads racing here would each
     * perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentStatHandler.SegmentStatResultDto>? = null

    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("SegmentStatHandler.SegmentStatResultDto")
            append(')') }

    /**
     * Property values are held in locals because the object can only be built once the whole JSON
     * object has been read, and the reader ends past the closing brace.
     */
    override fun fromJson(reader: JsonReader): SegmentStatHandler.SegmentStatResultDto {
        reader.beginObject()
                var segmentId: String? = null
                var sourceId: String? = null
                var targetId: String? = null
                var waitTimeout: Long? = null
                var downloadTimeout: Long? = null
                var size: Long? = null
                var connected: Boolean? = null
                var mode: Int? = null
                // A set bit i means constructor parameter i should take its default. The mask
                // starts at -1 with all bits set, and only bit 2, for targetId, is ever cleared.
                var mask0 = -1
                while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                        -1 -> {
                            // Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            // A JSON null for any key throws instead of being stored, and a
                            // repeated key overwrites the earlier value.
                            segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
                                    "segmentId", reader)
                        }
                        1 -> {
                            sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId",
                                    "sourceId", reader)
                        }
                        2 -> {
                            targetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId",
                                    "targetId", reader)
                            // targetId has a default, so reading it clears its bit: -1 and
                            // 0xfffffffb gives 0xfffffffb (-5), the value tested after the loop.
                            mask0 = mask0 and 0xfffffffb.toInt()
                        }
                        3 -> {
                            waitTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitTimeout",
                                    "waitTimeout", reader)
                        }
                        4 -> {
                            downloadTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadTimeout",
                                    "downloadTimeout", reader)
                        }
                        5 -> {
                            size = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                                    reader)
                        }
                        6 -> {
                            connected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connected",
                                    "connected", reader)
                        }
                        7 -> {
                            mode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                                    "mode", reader)
                        }
                    }
                }
        reader.endObject()
                // This branch runs only when targetId was read, so the !! below cannot fail, and
                // any other property still absent throws missingProperty naming it.
                if (mask0 == 0xfffffffb.toInt()) {
                    // All parameters with defaults are set, invoke the constructor directly
                    return SegmentStatHandler.SegmentStatResultDto(
                            segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                            targetId = targetId!!,
                            waitTimeout = waitTimeout ?: throw Util.missingProperty("waitTimeout", "waitTimeout", reader),
                            downloadTimeout = downloadTimeout ?: throw Util.missingProperty("downloadTimeout", "downloadTimeout", reader),
                            size = size ?: throw Util.missingProperty("size", "size", reader),
                            connected = connected ?: throw Util.missingProperty("connected", "connected", reader),
                            mode = mode ?: throw Util.missingProperty("mode", "mode", reader)
                    )
                }
                // This path is reached when targetId is absent. The parameter list is the eight
                // properties, then the Int mask, then the marker type, matching Kotlin's
                // constructor for default arguments.
                val localConstructor: Constructor<SegmentStatHandler.SegmentStatResultDto> = this.constructorRef ?:
                        SegmentStatHandler.SegmentStatResultDto::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                // targetId is passed as null with mask still -1, so its set bit tells the
                // constructor to use the declared default, while other absent properties throw
                // before the call.
                return localConstructor.newInstance(
                        segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
                        sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                        targetId,
                        waitTimeout ?: throw Util.missingProperty("waitTimeout", "waitTimeout", reader),
                        downloadTimeout ?: throw Util.missingProperty("downloadTimeout", "downloadTimeout", reader),
                        size ?: throw Util.missingProperty("size", "size", reader),
                        connected ?: throw Util.missingProperty("connected", "connected", reader),
                        mode ?: throw Util.missingProperty("mode", "mode", reader),
                        mask0,
                        null
                )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentStatHandler.SegmentStatResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including targetId even when it holds its default value, so the
        // output always has all eight names in options order.
        writer.beginObject()
        writer.name("segmentId")
        stringAdapter.toJson(writer, value_.segmentId)
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value_.targetId)
        writer.name("waitTimeout")
        longAdapter.toJson(writer, value_.waitTimeout)
        writer.name("downloadTimeout")
        longAdapter.toJson(writer, value_.downloadTimeout)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("connected")
        booleanAdapter.toJson(writer, value_.connected)
        writer.name("mode")
        intAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}
