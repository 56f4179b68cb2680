package com.vk.superapp.api.dto.ad

/**
 * The kinds of ad a mini app may show, by the format name it asks with.
 */
enum class AdvertisementType(val value: String) {
    REWARD("reward"),
    INTERSTITIAL("interstitial"),
    PRELOADER("preloader");

    companion object {
        fun parse(value: String): AdvertisementType =
            values().firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown ad format $value")
    }
}
