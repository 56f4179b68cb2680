/*
 * Reads the raw fields of a server config and turns them into decisions: whether an app update is
 * needed, whether the target version list matches, and which payment method applies.
 * isNeedUpdateLocalization writes translate_version into the shared localizationHelper before
 * asking it, so each call changes that helper's state.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.config.AppVersion
import ru.zallalin.androidmobile.localizationHelper

data class ConfigItem(
        private val min_version_android: String?,
        private val translate_version: String?,
        val recommended_android_version: String?,
        private val payment_method: String?,
        private val target: Target?,
        private val on_g_review: Boolean?
) {
    val onGReview: Boolean? get() = on_g_review
    val inTarget: Boolean get() {
        target?.getVersions()?.forEach {
            // Only an exact match with 5.9.0 counts; a missing or empty target list gives false.
            if(it.compare("5.9.0") == 0) return true
        }
        return false
    }
    val paymentMethod: PaymentMethod get() = PaymentMethod.getByName(payment_method)

    fun isNeedUpdateApp(appVersion: String) =
            when (min_version_android) {
                // A null or empty minimum never forces an update; otherwise the result depends on
                // whether AppVersion's compare of the minimum against appVersion is positive.
                null, "" -> false
                else -> AppVersion(min_version_android).compare(appVersion) > 0
            }

    fun isNeedUpdateLocalization(): Boolean =
            localizationHelper.let {
                it.configVersion = translate_version
                it.isNeedUpdate()
            }

    fun isDefault() = target?.getDefault() ?: false

    data class Target(
            private val default: Boolean?,
            private val versions: List<String>?
    ) {
        fun getDefault() = default ?: false
        fun getVersions() = versions?.map { AppVersion(it) } ?: emptyList()
    }

    enum class PaymentMethod {
        HIDE, EX, ALL, FORM_INAPP;

        companion object {
            /**
             * Names match without regard to case, so "ex" gives EX; a null or unknown name falls
             * back to HIDE.
             */
            fun getByName(name: String?) = values().find { it.name.equals(name, true) } ?: HIDE
        }
    }
}
