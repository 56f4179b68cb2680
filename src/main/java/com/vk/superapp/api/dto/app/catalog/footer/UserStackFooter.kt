package com.vk.superapp.api.dto.app.catalog.footer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A section's footer showing a stack of users.
 */
@Parcelize
data class UserStackFooter(val description: String?, val profiles: List<ProfileItem>) : Parcelable
