/*
 * Carries a genre's nullable slug, title and url; Parcelize generates its Parcelable code.
 */
package ru.zallalin.androidmobile.models.api_models.calendar_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Genre(
        val slug: String?,
        val title: String?,
        val url: String?
): Parcelable
