/*
 * Holds one app configuration's feature flags, payment method and version strings, all with
 * private setters. The no-argument constructor keeps the defaults below. The model constructor
 * overwrites every property from a ConfigItemModel.
 */
package ru.zallalin.androidmobile.config.data

import ru.zallalin.androidmobile.models.api_models.ConfigItemModel

class ConfigItem() {
    enum class PaymentMethod {
        WEB,
        IN_APP;

        companion object {
            fun getByName(name: String?): PaymentMethod {
                // Matching ignores case, so "web" gives WEB, while a null or unknown name gives
                // IN_APP.
                return values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: IN_APP
            }

        }
    }

    var stalkerButtonEnabled = true
        private set
    var couponWebActive = true
        private set
    var accountDeleteEnabled = false
        private set
    var subscriptionBannerEnabled = true
        private set
    var CDPDisabled = false
        private set
    var authTabPhone = false
        private set
    /**
     * Stays WEB only for the no-argument constructor. The model constructor yields IN_APP when
     * payment_method is missing.
     */
    var paymentMethod: PaymentMethod = PaymentMethod.WEB
        private set
    var translateVersion: String? = null
        private set
    var recommendedAppVersion: String? = null
        private set
    var appMinVersion: String? = null
        private set

    constructor(
        raw: ConfigItemModel
    ) : this() {
        // A missing flags object or field becomes false, even where the no-argument default is
        // true, as it is here and for coupon and banner.
        stalkerButtonEnabled        = raw.flags?.stalker_button             ?: false
        couponWebActive             = raw.flags?.coupon_web_activate        ?: false
        accountDeleteEnabled        = raw.flags?.delete_account_enabled     ?: false
        subscriptionBannerEnabled   = raw.flags?.subscription_banners       ?: false
        CDPDisabled                 = raw.flags?.cdp_disabled               ?: false
        authTabPhone                = raw.flags?.auth_tab_phone             ?: false

        paymentMethod = PaymentMethod.getByName(raw.flags?.payment_method)

        translateVersion            = raw.updates?.translate_version
        recommendedAppVersion       = raw.updates?.recommended_version
        appMinVersion               = raw.updates?.min_version
    }
}
