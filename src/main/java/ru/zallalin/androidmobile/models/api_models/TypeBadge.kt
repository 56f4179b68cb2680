/*
 * Lists seven badge kinds, with two string constants, premium and lite, in the companion.
 */
package ru.zallalin.androidmobile.models.api_models

enum class TypeBadge {
    ON_TOP_LOGO,
    FIRST_UNDER_LOGO,
    UNDER_LOGO_SINGLE,
    UNDER_LOGO_DOUBLE,
    FREE,
    PREMIUM,
    PREMIUM_LARGE;

    companion object {
        const val TYPE_PREMIUM = "premium"
        const val TYPE_LITE = "lite"
    }
}
