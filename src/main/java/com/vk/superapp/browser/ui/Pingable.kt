package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

/**
 * A value asked for again and again until it is final (see [ping]).
 */
internal interface Pingable<T : Any> {
    /**
     * Asks once more; emits this pingable with the new value.
     */
    fun nextPing(): Single<Pingable<T>>

    fun needToContinue(): Boolean

    fun value(): T
}
