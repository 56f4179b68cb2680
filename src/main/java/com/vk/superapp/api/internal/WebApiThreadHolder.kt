/*
 * Lets work running on an Observable emitter's thread be stopped: bind registers this holder as
 * the emitter's cancellable and records the calling thread, and disposal then sets the cancelled
 * flag and interrupts that thread.
 */
package com.vk.superapp.api.internal

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Cancellable

internal open class WebApiThreadHolder : Cancellable, Disposable {

    private var boundThread: Thread? = null
    private var bound = false
    private var cancelled = false

    fun bind(emitter: ObservableEmitter<*>) {
        emitter.setCancellable(this)
        boundThread = Thread.currentThread()
        bound = true
    }

    fun unbind(emitter: ObservableEmitter<*>) {
        bound = false
        emitter.setCancellable(null)
        boundThread = null
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    override fun cancel() {
        // After unbind, cancel does nothing, so a late disposal can't interrupt the thread's later
        // work.
        if (bound) {
            cancelled = true
            boundThread?.interrupt()
        }
    }

    override fun dispose() {
        cancel()
    }

    override fun isDisposed(): Boolean {
        return cancelled
    }
}
