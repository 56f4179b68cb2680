/*
 * Recursively polls a Pingable: each round runs nextPing, waits intervalMs (200 ms by default),
 * then repeats while needToContinue holds, and otherwise emits value().
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import java.util.concurrent.TimeUnit

internal fun <T : Any> Pingable<T>.ping(
    intervalMs: Long = 200L,
): Maybe<T> = nextPing()
    .delay(intervalMs, TimeUnit.MILLISECONDS)
    .flatMapMaybe(::continuePinging)


private fun <T : Any> continuePinging(pingable: Pingable<T>): MaybeSource<T> = pingable
    .takeIf(Pingable<T>::needToContinue)
    ?.ping()
    ?: Maybe.just(pingable.value())
