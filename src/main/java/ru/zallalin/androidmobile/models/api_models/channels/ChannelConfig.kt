/*
 * Parcelable holder of per-platform nullable strings; @Parcelize generates the parcel code from
 * the four properties.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelConfig(
    var android: String?,
    var ios: String?,
    var samsung: String?,
    var lg: String?
) : Parcelable
