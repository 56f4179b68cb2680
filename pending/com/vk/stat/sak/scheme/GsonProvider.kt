/*
 * Holds two Gson instances, one built by GsonCreator and one by GsonCreatorPersistence. Each is
 * created on first access and then reused.
 */
package com.vk.stat.sak.scheme

import com.google.gson.Gson

object GsonProvider {
    private val gsonLazy = lazy { GsonCreator.create() }
    private val persistenceGsonLazy = lazy { GsonCreatorPersistence.create() }
    val gson: Gson get() = gsonLazy.value
    val persistanceGson: Gson get() = persistenceGsonLazy.value
}
