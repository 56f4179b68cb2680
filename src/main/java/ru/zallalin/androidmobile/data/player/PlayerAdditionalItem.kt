/*
 * Parcelable description of an extra video for the player: its kind, content id, title, age rating
 * and playback url.
 */
package ru.zallalin.androidmobile.data.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType

@Parcelize
data class PlayerAdditionalItem(
    val type: AdditionalDataType,
    val uid: String?,
    val title: String?,
    val rating_age: String?,
    val url: String?
) : Parcelable
