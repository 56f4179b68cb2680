package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import kotlinx.parcelize.Parcelize

/**
 * A user or community in a stack, with its picture.
 */
@Parcelize
data class ProfileItem(val objectId: Long, val icon: WebImage) : Parcelable
