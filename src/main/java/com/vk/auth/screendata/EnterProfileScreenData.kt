package com.vk.auth.screendata

import android.os.Parcelable
import com.vk.auth.entername.RequiredNameType
import kotlinx.parcelize.Parcelize

/**
 * What the profile step asks for.
 */
@Parcelize
data class EnterProfileScreenData(
    val nameType: RequiredNameType,
    val isGenderRequired: Boolean,
    val isBirthdayRequired: Boolean,
    val isAdditionalSignUp: Boolean,
    val isNamesEditable: Boolean
) : Parcelable
