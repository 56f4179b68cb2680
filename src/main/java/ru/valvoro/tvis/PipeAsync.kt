/*
 * Starts a GlobalScope coroutine that walks the deferred collection with single and yields its
 * result.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <U, T: Collection<Deferred<U>>> pipeAsync(collection: T, condition: suspend (U) -> Boolean = { true }) = GlobalScope.async {
    collection.iterator().single(condition = condition)
}
