/*
 * Parcelable gender choices that can be passed in Bundles, each paired with its string key.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.userdata

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class Gender(val key: String) : Parcelable {

    MALE("male"),
    FEMALE("female"),
    NOT_SELECTED("undefined"),
    UNKNOWN("");
}
