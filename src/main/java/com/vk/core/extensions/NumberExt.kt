package com.vk.core.extensions

fun Int?.orZero(): Int = this ?: 0
