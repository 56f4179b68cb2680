package ru.zallalin.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A profile of the account as the TV library lists it; the avatar is a path on the API host.
 * Parcelable: the TV profile screens hand it on in their intents.
 */
@Parcelize
data class ProfileData(
    var avatar: String? = null,
    var _id: String? = null,
    var child: Boolean? = null,
    var fullname: String? = null,
    var main: Boolean = false,
    var language: AuthLanguage? = null,
    var selected: Boolean = false,
) : Parcelable {
    /** The screens that showed this profile redo their data when the profile now selected differs from it. */
    fun isNeedUpdateData(other: ProfileData?): Boolean = this != other
}
