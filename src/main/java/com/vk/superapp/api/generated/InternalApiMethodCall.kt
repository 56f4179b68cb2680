/*
 * Collects the parameters of one API method call as strings. Each value is checked against an
 * allowed range before it is stored. Every overload ends by writing into paramsMap. The collection
 * overloads first join their items with commas and pass the text to the String overload. A value
 * out of range makes require throw IllegalArgumentException, and that name is not written.
 */
package com.vk.superapp.api.generated

import com.vk.common.api.generated.ApiMethodCall
import com.vk.common.api.generated.ApiResponseParser
import com.vk.dto.common.id.UserId

internal class InternalApiMethodCall<T>(
    override val methodName: String,
    override val parser: ApiResponseParser<T>,
) : ApiMethodCall<T> {

    override val apiVersion = "5.206"
    /**
     * Keys are parameter names, and adding the same name again replaces the earlier value.
     */
    override val paramsMap = hashMapOf<String, String>()

    fun addParam(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) {
        // A null value adds nothing, so optional strings can be passed straight through.
        value ?: return
        require(value.length in minLength..maxLength) { "Param $name not in $minLength..$maxLength" }
        paramsMap[name] = value
    }

    fun addParam(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) {
        require(value in min..max) { "Param $name not in $min..$max" }
        paramsMap[name] = value.toString()
    }

    fun addParam(name: String, value: Long, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        require(value in min..max) { "Param $name not in $min..$max" }
        paramsMap[name] = value.toString()
    }

    fun addParam(name: String, value: Float, min: Double = -Double.MAX_VALUE, max: Double = Double.MAX_VALUE) {
        require(value in min..max) { "Param $name not in $min..$max" }
        paramsMap[name] = value.toString()
    }

    fun addParam(name: String, value: Boolean) {
        // true is stored as "1" and false as "0".
        paramsMap[name] = if (value) "1" else "0"
    }

    fun addParam(name: String, values: Array<*>) {
        // An empty array gives an empty string, which passes the length check of 0 and is still
        // stored.
        addParam(name, values.joinToString(","))
    }

    fun addParam(name: String, values: Iterable<*>) {
        addParam(name, values.joinToString(","))
    }

    fun addParam(name: String, values: IntArray) {
        addParam(name, values.joinToString(","))
    }

    fun addParam(name: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        value ?: return
        require(value.value in min..max) { "Param $name not in $min..$max" }
        paramsMap[name] = value.value.toString()
    }

    fun addParam(name: String, values: List<UserId>, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        addParam(name, values.joinToString(",") { value ->
            require(value.value in min..max) { "Param $name not in $min..$max" }
            value.value.toString()
        })
    }
}
