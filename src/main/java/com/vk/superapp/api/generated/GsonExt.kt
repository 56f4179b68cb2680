/*
 * Unwraps a Gson envelope. The reified type is wrapped in RootResponseDto, and in List for
 * parseList, so its type argument survives erasure. Only the response field is returned.
 */
package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

@PublishedApi
internal inline fun <reified T : Any> Gson.parse(reader: JsonReader): T {
    val type = TypeToken.getParameterized(RootResponseDto::class.java, T::class.java).type
    return fromJson<RootResponseDto<T>>(reader, type).response
}

@PublishedApi
internal inline fun <reified T : Any> Gson.parseList(reader: JsonReader): List<T> {
    val listType = TypeToken.getParameterized(List::class.java, T::class.java).type
    // For T = Int this builds RootResponseDto<List<Int>>, which matches {"response":[1,2]}.
    val type = TypeToken.getParameterized(RootResponseDto::class.java, listType).type
    return fromJson<RootResponseDto<List<T>>>(reader, type).response
}
