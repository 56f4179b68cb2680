/*
 * Parcelable value holding an audio track's code and title, both nullable.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioData(
    val code: String?,
    val title: String?
) : Parcelable
