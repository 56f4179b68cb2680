package com.dorsaren.core.server

/**
 * The flag byte of a segment frame; bit 0 marks the segment's last frame.
 */
class FrameFlags(private val value: Byte) {

    fun isLastFrame(): Boolean = value.toInt() and LAST_FRAME != 0

    fun toByteArray(): ByteArray = byteArrayOf(value)

    fun toBinaryString(): String = Integer.toBinaryString(value.toInt() and 0xff).padStart(8, '0')

    companion object {
        private const val LAST_FRAME = 1

        fun create(isLastFrame: Boolean) = FrameFlags((if (isLastFrame) LAST_FRAME else 0).toByte())
    }
}
