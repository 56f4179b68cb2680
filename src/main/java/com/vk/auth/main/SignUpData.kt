package com.vk.auth.main

import android.net.Uri
import com.vk.auth.entername.SimpleDate
import com.vk.superapp.core.api.models.VkGender

/**
 * What a finished sign-up was made with; the sign-in callbacks get it with the new user's id.
 */
data class SignUpData(
    val phone: String?,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val gender: VkGender?,
    val birthday: SimpleDate?,
    val avatarUri: Uri?
)
