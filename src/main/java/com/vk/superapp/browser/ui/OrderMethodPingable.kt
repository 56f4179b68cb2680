/*
 * Holds the latest order and attempt count under one lock; polling continues while no order is
 * recorded, or while the order isn't ready and attempts remain.
 */
package com.vk.superapp.browser.ui

internal abstract class OrderMethodPingable<T : Order>(
    private val maxAttemptsCount: Int,
) : Pingable<T> {

    protected val lock = Object()
    protected var value: T? = null
    protected var attemptsCount: Int = 0

    override fun needToContinue(): Boolean = synchronized(lock) {
        value?.isReady?.not()?.and(attemptsCount < maxAttemptsCount) ?: true
    }

    override fun value(): T = synchronized(lock) {
        value!!
    }

}
