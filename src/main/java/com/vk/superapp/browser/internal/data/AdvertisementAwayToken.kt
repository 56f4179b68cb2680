package com.vk.superapp.browser.internal.data

/**
 * Рекламный токен
 *
 * @property adAwayToken Токен
 * @property tokenExpired Время жизни токена
 */
data class AdvertisementAwayToken(
    val adAwayToken: String,
    val tokenExpired: Int,
)
