package com.dorsaren.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.nio.ByteBuffer

/**
 * Id of a segment shared with the script: four bytes, the first four of every WebSocket frame,
 * written in JSON as its decimal number.
 */
class SegmentId(private val bytes: ByteArray) {

    constructor(value: Int) : this(ByteBuffer.allocate(4).putInt(value).array())

    fun toByteArray(): ByteArray = bytes.copyOf()

    fun toInt(): Int = ByteBuffer.wrap(bytes).int

    override fun equals(other: Any?): Boolean = other is SegmentId && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()

    override fun toString(): String = toInt().toString()

    object JsonAdapter {
        @FromJson
        fun fromJson(value: String) = SegmentId(value.toInt())

        @ToJson
        fun toJson(segmentId: SegmentId) = segmentId.toString()
    }
}
