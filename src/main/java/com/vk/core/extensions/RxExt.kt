package com.vk.core.extensions

import android.util.Log
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

fun Disposable.addTo(disposables: CompositeDisposable): Disposable = also { disposables.add(it) }

/**
 * True while the subscription runs.
 */
val Disposable?.isAlive: Boolean get() = this != null && !isDisposed

/**
 * Subscribes for the results only; an error is logged.
 */
fun <T : Any> Observable<T>.subscribeSuccess(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { Log.w("RxExt", "Unhandled error", it) }

fun <T : Any> Single<T>.subscribeSuccess(onSuccess: (T) -> Unit): Disposable =
    subscribe(onSuccess) { Log.w("RxExt", "Unhandled error", it) }

/**
 * Works on the io threads and answers on the main thread.
 */
fun <T : Any> Observable<T>.applyDefaultSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.applyDefaultSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Disposes the subscription when the view leaves the window.
 */
fun Disposable.disposeOnDetach(view: View): Disposable = also { disposable ->
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            disposable.dispose()
        }
    })
}
