package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

internal class OrderMethodPingableSingle<T : Order>(
    maxAttemptsCount: Int,
    private val call: (orderId: Int?) -> Single<T>,
) : OrderMethodPingable<T>(maxAttemptsCount) {

    private fun recordOrder(order: T) = synchronized(lock) {
        value = order
    }

    /**
     * The first call passes a null order id; later calls reuse the id of the last recorded order.
     */
    override fun nextPing(): Single<Pingable<T>> = synchronized(lock) {
        val orderId = value?.orderId
        ++attemptsCount
        // The order is recorded on success, before the downstream map, so needToContinue and
        // value see the new order.
        call(orderId)
    }.doOnSuccess(::recordOrder)
        .map(::asPingable)

    private fun asPingable(order: T): Pingable<T> = this

}
