/*
 * Runs an ApiCommand synchronously inside Observable.create, emitting its single result and
 * completing, or signalling an error. The emitter is bound to the thread holder while the command
 * executes and unbound on both the success and failure paths. toUiObservable wraps this so the
 * work runs on the io scheduler and results arrive on the main thread. Failed persistent requests
 * are handed to WebPersistentRequestManager.
 */
package com.vk.superapp.api.internal.extensions

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.core.WebPersistentRequestManager
import com.vk.superapp.api.internal.WebApiRequest
import com.vk.superapp.api.internal.WebApiThreadHolder
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException

internal fun <R> ApiCommand<R>.toObservable(
    apiManager: VKApiManager,
    threadHolder: WebApiThreadHolder,
    method: String,
    persistent: Boolean = false,
    webApiRequest: WebApiRequest<R>? = null
): Observable<R> {
    return Observable.create<R> { emitter ->
        threadHolder.bind(emitter)
        try {
            // VKApiExecutionException passes through unchanged, while an IOException is logged and
            // replaced by the request's IO error for this method name.
            val result = try {
                execute(apiManager)
            } catch (e: VKApiExecutionException) {
                throw e
            } catch (e: IOException) {
                WebLogger.e(e)
                throw WebApiRequest.createIOError(apiManager.config.context, method)
            }
            threadHolder.unbind(emitter)
            // A disposed subscriber gets no result.
            if (!emitter.isDisposed) {
                emitter.onNext(result)
                emitter.onComplete()
            }
        } catch (e: Throwable) {
            threadHolder.unbind(emitter)
            // tryOnError drops the error quietly if the subscriber is already disposed.
            emitter.tryOnError(e)
            if (persistent && webApiRequest != null) {
                WebPersistentRequestManager.persistRequest(webApiRequest)
            }
            if (emitter.isDisposed) {
                // A disposed, interrupted persistent call triggers the persisted queue at once.
                if (persistent && e is InterruptedException) {
                    WebPersistentRequestManager.runPersistedRequestsImmediate()
                }
            }
        } finally {
            // Clear the interrupted flag of the worker thread
            Thread.interrupted()
        }
    }
}

internal fun <R> ApiCommand<R>.toUiObservable(
    apiManager: VKApiManager,
    threadHolder: WebApiThreadHolder? = null,
    method: String = "",
    persistent: Boolean = false,
    webApiRequest: WebApiRequest<R>? = null
): Observable<R> {
    // Creates a fresh WebApiThreadHolder when none is given.
    return toObservable(apiManager, threadHolder ?: WebApiThreadHolder(), method, persistent, webApiRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
