/*
 * Decides which OAuth services a presenter may offer. At most the list holds ESIA, and only when
 * the SakFeatures OAuth toggle is on, its value lists the esia key, and the ESIA library can be
 * loaded.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures

class OauthPresenterDelegate(
    context: Context,
) {

    private val appContext = context.applicationContext

    private fun isEsiaFeatureEnabled(): Boolean {
        val feature =
            SakFeatures.managerSak.getFeature(SakFeatures.Type.FEATURE_OAUTH_TOGGLE)

        // The value is split on commas with no trimming, so "esia,x" yields {esia, x}, while "
        // esia" would not match.
        val enabledServices = feature?.value?.split(',')?.toSet()

        return feature?.enable == true
                && enabledServices?.contains(esiaServiceKey) == true
    }

    /**
     * Computed on first access only, so later toggle changes are not seen by this instance.
     */
    private val availableServices: Lazy<List<VkOAuthService>> = lazy {
        ArrayList<VkOAuthService>(2).apply {
            if (isEsiaFeatureEnabled()) {
                val esia = VkOAuthService.ESIA
                if (OAuthLibsInfo.isDependencyAdded(esia)) {
                    add(esia)
                }
            }
        }
    }

    val availableOauthServices: List<VkOAuthService> get() = availableServices.value

    companion object {
        private const val esiaServiceKey = "esia"
    }
}
