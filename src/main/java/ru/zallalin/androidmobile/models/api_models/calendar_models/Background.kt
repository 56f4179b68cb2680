/*
 * Holds two nullable image strings; Parcelize generates the Parcelable code so Android components
 * can pass it.
 */
package ru.zallalin.androidmobile.models.api_models.calendar_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Background(
        val image_15x: String?,
        val image_1x: String?
): Parcelable
