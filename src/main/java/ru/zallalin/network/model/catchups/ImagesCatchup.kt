/*
 * Holds five nullable image strings for a catch-up item; @Parcelize generates its Parcelable
 * implementation.
 */
package ru.zallalin.network.model.catchups

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImagesCatchup(
        val cover: String?,
        val cover_vertical: String?,
        val frame: String?,
        val frame_wide: String?,
        val poster: String?
) : Parcelable
