package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Picks one of two values by a predicate that is checked again on every call.
 */
class Toggle<T>(
    val predicate: () -> Boolean,
    val positive: T,
    val negative: T
) {
    fun value(): T = if (predicate()) positive else negative
}
