package com.vk.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Passes events from who publishes them to who observes [events] at the time.
 */
class RxBus<T : Any> {

    private val subject = PublishSubject.create<T>().toSerialized()

    val events: Observable<T> get() = subject

    fun publishEvent(event: T) = subject.onNext(event)

    companion object {
        /**
         * The bus of the app-wide events.
         */
        val instance = RxBus<Any>()
    }
}
