/*
 * Parcelable holder that carries only a parent id for offline play-next.
 */
package ru.zallalin.androidmobile.data.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayNextOfflineItem(
    val parent_id: String?
) : Parcelable
