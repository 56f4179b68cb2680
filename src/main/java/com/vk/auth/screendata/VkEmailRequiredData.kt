package com.vk.auth.screendata

import android.os.Parcelable
import com.vk.auth.main.AuthModel
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import kotlinx.parcelize.Parcelize

/**
 * What the enter-email step needs.
 */
@Parcelize
class VkEmailRequiredData(
    val sid: String,
    val domains: List<String>,
    val domain: String?,
    val username: String?,
    val adsAcceptance: AuthModel.EmailAdsAcceptance,
    val authMetaInfo: VkAuthMetaInfo
) : Parcelable {

    companion object {
        fun fromException(
            exception: AuthException.EmailSignUpRequiredException,
            adsAcceptance: AuthModel.EmailAdsAcceptance,
            authMetaInfo: VkAuthMetaInfo
        ): VkEmailRequiredData = VkEmailRequiredData(
            exception.sid,
            exception.domains,
            exception.domain,
            exception.username,
            adsAcceptance,
            authMetaInfo
        )
    }
}
