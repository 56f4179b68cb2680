/*
 * Parcelable holder of an optional token and phone, passable between Android components.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VkInfo(
        val token: String?,
        val phone: String?
) : Parcelable
