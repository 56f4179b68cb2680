package com.vk.core.extensions

fun Int?.orZero(): Int = this ?: 0

/**
 * 1 for true and 0 for false, as a parcel or the API stores a flag.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
