package com.vk.superapp.bridges.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A person a mini app was shared with in a message.
 */
@Parcelize
data class WebTarget(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
    val sex: Int
) : Parcelable
