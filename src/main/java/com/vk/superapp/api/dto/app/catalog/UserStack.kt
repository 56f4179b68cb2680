package com.vk.superapp.api.dto.app.catalog

import android.os.Parcelable
import com.vk.superapp.api.dto.app.catalog.footer.ProfileItem
import kotlinx.parcelize.Parcelize

/**
 * The friends shown under an app: a line of text and their pictures.
 */
@Parcelize
data class UserStack(val description: String?, val profiles: List<ProfileItem>) : Parcelable
