/*
 * Extension functions turn a LiveData of lists into a new LiveData that either filters or maps
 * each element. Each returned MediatorLiveData rebuilds the whole list on every source emission,
 * and does so only while it has active observers.
 */
package ru.zallalin.androidmobile.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<List<T>>.filter(filter: (T) -> Boolean): MediatorLiveData<List<T>> {
    val mediatorLiveData = MediatorLiveData<List<T>>()
    mediatorLiveData.addSource(this) { list ->
        mediatorLiveData.value = list.filter(filter)
    }
    return mediatorLiveData
}

fun <T, E> LiveData<List<T>>.transform(map: (T) -> E): MediatorLiveData<List<E>> {
    val mediatorLiveData = MediatorLiveData<List<E>>()
    mediatorLiveData.addSource(this) { list ->
        mediatorLiveData.value = list.map(map)
    }
    return mediatorLiveData
}
