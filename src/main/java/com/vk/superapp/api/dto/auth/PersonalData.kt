/*
 * Parcelable pair of phone and email that Android can pass between components.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalData(
    val phone: String,
    val email: String
) : Parcelable
