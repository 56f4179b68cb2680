/*
 * Awaits each deferred in turn and returns the first result that fails condition. If results run
 * out or one is null, it returns the last passing result, or null.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred

public tailrec suspend fun <U> Iterator<Deferred<U?>>.single(
    condition: suspend (U) -> Boolean
): U? {
    if (!this.hasNext()) return null
    val deferred = this.next()
    val item = deferred?.await() ?: return null
    if (condition(item)) {
        return this.single(condition) ?: item
    } else {
        return item
    }
}
