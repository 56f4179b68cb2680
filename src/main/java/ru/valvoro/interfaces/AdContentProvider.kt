package ru.valvoro.interfaces

import kotlinx.coroutines.Deferred
import ru.valvoro.interfaces.adstate.AdMeta

/**
 * Source of one ad: the view that shows it, the data that view is prepared with, and the ad's
 * meta once known.
 */
interface AdContentProvider<T : AdView> {
    fun adView(): T

    suspend fun getData(): Deferred<Any?>?

    suspend fun getMeta(): Deferred<AdMeta?>?
}
