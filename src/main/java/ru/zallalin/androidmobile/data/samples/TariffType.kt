/*
 * Two tariff kinds; only the exact string "upsale" maps to UPSALE.
 */
package ru.zallalin.androidmobile.data.samples

enum class TariffType {
    UPSALE,
    PREMIUM;

    companion object {
        fun fromString(value: String) = if (value == "upsale") UPSALE else PREMIUM
    }
}
