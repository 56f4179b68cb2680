package com.vk.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the ask-password screen goes on to extend a token: by signing in with login and password,
 * or by signing up.
 */
sealed class VkExtendTokenData : Parcelable {
    @Parcelize
    object EnterByLoginPassword : VkExtendTokenData()

    @Parcelize
    object SignUp : VkExtendTokenData()
}
