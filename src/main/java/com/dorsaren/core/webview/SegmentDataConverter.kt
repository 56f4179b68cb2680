/*
 * Converts segment data between text and bytes in base64 or ISO-8859-1. A Type picks one of two
 * converters, each built lazily on first use and then reused. A String input is decoded into
 * bytes, and a BufferedSource is read to its end and encoded into a String.
 */
package com.dorsaren.core.webview

import okio.Buffer
import okio.BufferedSource
import okio.ByteString.Companion.decodeBase64

internal class SegmentDataConverter {

    private val base64Converter by lazy { Base64Converter() }
    private val iso88591Converter by lazy { Iso88591Converter() }

    fun convert(type: Type, data: String): ByteArray {
        return getConverter(type).convert(data)
    }

    fun convert(type: Type, data: BufferedSource): String {
        return getConverter(type).convert(data)
    }

    private fun getConverter(type: Type): DataConverter {
        // UNKNOWN has no converter and falls to the else branch, which throws
        // IllegalArgumentException.
        return when (type) {
            Type.BASE64 -> base64Converter
            Type.ISO_8859_1 -> iso88591Converter
            else -> throw IllegalArgumentException("Unknown type of converter")
        }
    }

    internal enum class Type(val encoding: String) {
        BASE64("base64"),
        ISO_8859_1("iso-8859-1"),
        UNKNOWN(""),
    }

    internal interface DataConverter {

        fun convert(data: String): ByteArray

        fun convert(data: BufferedSource): String

    }

    private class Base64Converter : DataConverter {

        override fun convert(data: String): ByteArray {
            val buffer = Buffer()
            // decodeBase64 returns null on malformed input, and error turns that into an
            // IllegalStateException; for example "AQID" yields bytes 1, 2, 3.
            return buffer.use { buffer ->
                val byteString = data.decodeBase64() ?: error("Can`t decode Base64")
                buffer.write(byteString)
                buffer.readByteArray()
            }
        }

        /**
         * Reads the whole source until it is exhausted.
         */
        override fun convert(data: BufferedSource): String = data.readByteString().base64()

    }

    private class Iso88591Converter : DataConverter {

        override fun convert(data: String): ByteArray {
            val buffer = Buffer()
            // Each character maps to one byte, so "é" (U+00E9) becomes 0xE9; a character above
            // U+00FF is replaced with '?'.
            return buffer.use { buffer ->
                val array = data.toByteArray(Charsets.ISO_8859_1)
                buffer.write(array)
                buffer.readByteArray()
            }
        }

        /**
         * Every byte maps to one character, so any byte sequence survives a round trip through
         * this converter.
         */
        override fun convert(data: BufferedSource): String = data.readByteString().string(Charsets.ISO_8859_1)

    }

}
