package com.vk.superapp.browser.internal.data

/**
 * Фрагмент url
 *
 * @param value Значение фрагмента
 */
data class UrlFragment(val value: String?)
