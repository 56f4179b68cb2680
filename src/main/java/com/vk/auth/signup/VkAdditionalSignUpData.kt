package com.vk.auth.signup

import android.os.Parcelable
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import kotlinx.parcelize.Parcelize

/**
 * What the additional sign-up step asks of a user whose sign-up is incomplete: the fields still
 * missing, the sign-up's sid, what the host already knows of them and the sign-in's meta info.
 */
@Parcelize
class VkAdditionalSignUpData(
    val signUpFields: List<SignUpField>,
    val sid: String,
    val signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
    val authMetaInfo: VkAuthMetaInfo,
    val isForceSignUp: Boolean
) : Parcelable
