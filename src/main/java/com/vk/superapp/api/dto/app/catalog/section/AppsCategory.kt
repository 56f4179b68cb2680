package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcelable
import com.vk.superapp.api.dto.app.WebImage
import kotlinx.parcelize.Parcelize

/**
 * A category of mini apps, with its icon.
 */
@Parcelize
data class AppsCategory(
    val title: String,
    val iconUrl: WebImage?,
    val id: String,
    val trackcode: String
) : Parcelable
