package com.vk.toggle.anonymous

import com.vk.toggle.FeatureManager

/**
 * The sign-in SDK's feature toggles, kept by the anonymous toggles' FeatureManager.
 */
object SakFeatures {

    val managerSak: FeatureManager
        get() = FeatureManager

    enum class Type(override val key: String) : FeatureManager.FeatureType {
        FEATURE_OAUTH_TOGGLE("sak_oauth"),
        FEATURE_TINKOFF_APP_TO_APP_TOGGLE("sak_tinkoff_app_to_app"),
        FEATURE_STRONG_PASSWORD("sak_strong_password"),
        FEATURE_TEST_ANONYMOUS_TOGGLE("sak_test_anonymous_toggle");

        fun hasFeatureEnabled(): Boolean = FeatureManager.isFeatureEnabled(this)
    }
}
