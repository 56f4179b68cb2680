package com.vk.auth.verification.checkaccess

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the check-access screen needs: the token of the check, whether it may open full screen,
 * and the masked phone the code goes to.
 */
@Parcelize
data class VkCheckAccessRequiredData(
    val satToken: String?,
    val fullscreenAllowed: Boolean,
    val phoneMask: String?
) : Parcelable
