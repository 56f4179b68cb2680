package com.vk.core.extensions

fun Iterable<*>.join(separator: String): String = joinToString(separator)

/**
 * The name of the object's class.
 */
fun className(any: Any): String = any.javaClass.name
