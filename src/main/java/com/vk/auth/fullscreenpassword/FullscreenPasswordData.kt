package com.vk.auth.fullscreenpassword

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The login the password step signs in with, its sid, and whether the user may confirm the
 * phone instead.
 */
@Parcelize
data class FullscreenPasswordData(
    val login: String,
    val isLoginPhone: Boolean,
    val sid: String,
    val allowVerifyByPhone: Boolean
) : Parcelable
