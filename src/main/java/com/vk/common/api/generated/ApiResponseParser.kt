package com.vk.common.api.generated

import com.google.gson.stream.JsonReader

/**
 * Reads a method's whole response document (the object holding "response") into its result.
 */
fun interface ApiResponseParser<T> {
    fun parseResponse(reader: JsonReader): T
}
