/*
 * Accepts strings no longer than the limit, inclusive: a limit of 5 passes "hello" but rejects
 * "hello!".
 */
package com.vk.stat.sak.scheme

class LengthFilter(private val length: Int) : ValueFilter<String> {
    override fun validate(value: String): Boolean {
        return value.length <= length
    }
}
