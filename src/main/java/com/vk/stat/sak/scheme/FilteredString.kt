/*
 * Holds an optional string that only accepts values passing every filter in its chain. Serializer
 * writes the current value as a JSON string, or as JSON null when it is unset.
 */
package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class FilteredString(private val chain: List<ValueFilter<String>> = emptyList()) {
    private var currentValue: String? = null

    val value: String?
        get() = currentValue

    /**
     * Null always clears the value and returns true without consulting the filters. A rejected
     * value keeps the old one and returns false; with a LengthFilter(3) chain, "abcd" is refused.
     * An empty chain accepts every value.
     */
    fun setValue(newValue: String?): Boolean {
        if (newValue == null) {
            currentValue = newValue
            return true
        }
        val bool = chain.all { it.validate(newValue) }
        if (bool) {
            currentValue = newValue
        }
        return bool
    }

    class Serializer : JsonSerializer<FilteredString> {
        override fun serialize(
            src: FilteredString?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            return src?.value?.let {
                JsonPrimitive(it)
            } ?: JsonNull.INSTANCE
        }

    }
}
