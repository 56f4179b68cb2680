package com.vk.superapp.browser.internal.ui.menu.action

/**
 * One of two actions by a state that is read again on every call: [disable] while the state is on,
 * [enable] while it is off.
 */
class Toggle<out T>(
    value: () -> Boolean,
    private val disable: T,
    private val enable: T
) {
    private val state = value

    fun value(): T = if (state()) disable else enable
}
