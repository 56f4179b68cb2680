package ru.valvoro.tvis.extensions

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds several delegates of one type and calls each of them in the order they were added.
 */
class MulticastDelegate<T> {
    private val delegates = CopyOnWriteArrayList<T>()

    fun addDelegate(delegate: T) {
        if (!delegates.contains(delegate)) delegates.add(delegate)
    }

    operator fun invoke(action: (T) -> Unit) {
        delegates.forEach(action)
    }
}
