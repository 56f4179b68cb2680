package ru.valvoro.tvis.interfaces

import kotlinx.coroutines.Deferred
import ru.valvoro.tvis.adstate.AdMeta

/**
 * Source of one ad: the view that shows it, the data the view is prepared with, and the ad's meta.
 */
interface AdContentProvider<T : AdView> {
    fun adView(): T

    suspend fun getData(): Deferred<Any?>?

    suspend fun getMeta(): Deferred<AdMeta?>?
}
