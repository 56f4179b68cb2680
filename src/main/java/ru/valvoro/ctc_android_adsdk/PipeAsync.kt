/*
 * Starts a GlobalScope coroutine that passes the collection's iterator and the condition to
 * single, and returns the Deferred result.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

fun <U, T: Collection<Deferred<U?>>> pipeAsync(collection: T, condition: suspend (U?) -> Boolean = { true }): Deferred<U?> =
        GlobalScope.async {
                collection.iterator().single(condition)
        }
