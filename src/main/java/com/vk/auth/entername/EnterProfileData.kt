/*
 * Holds profile values where any name field and the birthday may be absent, unlike ProfileData.
 */
package com.vk.auth.entername

import android.net.Uri
import com.vk.superapp.core.api.models.VkGender

class EnterProfileData(
    val fullName: String?,
    val firstName: String?,
    val lastName: String?,
    val gender: VkGender,
    val avatarUri: Uri?,
    val birthday: SimpleDate?
)
