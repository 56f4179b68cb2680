package com.vk.auth.signup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the additional sign-up step asks of a user whose sign-up is incomplete.
 */
@Parcelize
class VkAdditionalSignUpData : Parcelable
