package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The label of a phone, mail or address: one of the server's own (by id) or the user's (id 0).
 */
@Parcelize
data class WebIdentityLabel(val id: Int, val name: String) : Parcelable {
    val isCustom: Boolean get() = id == 0
}
