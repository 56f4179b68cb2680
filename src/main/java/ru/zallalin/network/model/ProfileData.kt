package ru.zallalin.network.model

/**
 * A profile of the account as the TV library lists it; the avatar is a path on the API host.
 */
data class ProfileData(
    var avatar: String? = null,
    var _id: String? = null,
    var child: Boolean? = null,
    var fullname: String? = null,
    var main: Boolean = false,
    var language: AuthLanguage? = null,
    var selected: Boolean = false,
) {
    /** The screens that showed this profile redo their data when the profile now selected differs from it. */
    fun isNeedUpdateData(other: ProfileData?): Boolean = this != other
}
