package com.vk.superapp.browser.internal.data

/**
 * Формирует единый конфиг статус бара / нав бара
 *
 * @param statusColor цвет статус бара
 * @param style стиль контента статус и нав баров
 * @param navColor цвет нав бара
 */
data class StatusNavBarConfig (

    val statusColor: Int?,

    val style: String,

    val navColor: Int?

)
