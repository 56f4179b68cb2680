/*
 * Same shape as Background: two nullable image strings, made Parcelable by Parcelize.
 */
package ru.zallalin.androidmobile.models.api_models.calendar_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Horizontal(
        val image_15x: String?,
        val image_1x: String?
): Parcelable
