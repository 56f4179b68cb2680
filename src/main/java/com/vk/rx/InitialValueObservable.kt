package com.vk.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Emits the current value on subscription, then every change.
 */
abstract class InitialValueObservable<T : Any> : Observable<T>() {

    protected abstract val initialValue: T

    protected abstract fun subscribeListener(observer: Observer<in T>)

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(initialValue)
    }

    /**
     * Only the changes, without the current value.
     */
    fun skipInitialValue(): Observable<T> = object : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) = subscribeListener(observer)
    }
}
