/*
 * Maps the server's promo banner action strings onto enum constants.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

enum class PromoBannerActionType(val type: String) {
    REGISTERED("REGISTERED"),
    EX_TRIAL("EX_TRIAL"),
    EX_PAID("EX_PAID"),
    EX_PROMO("EX_PROMO"),
    VIRTUAL("VIRTUAL");

    companion object {
        /**
         * Unlike valueOf, returns null for a null or unrecognised value instead of throwing.
         */
        fun fromString(value: String?): PromoBannerActionType? {
            return values().find { it.type == value }
        }
    }
}
