/*
 * Polls an order through an Observable call: each ping passes the last order's id (null at first),
 * counts an attempt, takes only the first emission, records it, and then returns itself.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class OrderMethodPingableObservable<T : Order>(
    maxAttemptsCount: Int,
    private val call: (orderId: Int?) -> Observable<T>,
) : OrderMethodPingable<T>(maxAttemptsCount) {

    private fun recordOrder(order: T) = synchronized(lock) {
        value = order
    }

    override fun nextPing(): Single<Pingable<T>> = synchronized(lock) {
        val orderId = value?.orderId
        ++attemptsCount
        call(orderId)
    }.firstOrError()
        .doOnSuccess(::recordOrder)
        .map(::asPingable)

    private fun asPingable(order: T): Pingable<T> = this

}
