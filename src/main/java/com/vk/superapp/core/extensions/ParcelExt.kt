package com.vk.superapp.core.extensions

import android.os.Parcel

/**
 * A boolean as one int, 1 or 0, the same on every Android version.
 */
fun Parcel.writeBooleanCompat(value: Boolean) = writeInt(if (value) 1 else 0)

fun Parcel.readBooleanCompat(): Boolean = readInt() != 0
