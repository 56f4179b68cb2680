package com.vk.superapp.api.dto.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A community: its id, name, picture and whether it is closed (0 open, 1 closed, 2 private).
 */
@Parcelize
data class WebGroup(
    val id: Long,
    val name: String,
    val photo: String,
    val isClosed: Int
) : Parcelable
