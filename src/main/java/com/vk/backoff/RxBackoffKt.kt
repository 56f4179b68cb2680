/*
 * Adds RxJava retry operators that resubscribe to a failing source after delays supplied by a
 * Backoff. The exponential helpers build an ExponentialAlgorithm and pass it to the
 * algorithm-based overload, which creates a Backoff and hands it to the Backoff-based overload.
 * That overload routes each upstream error through scheduleRetryOrAbort inside retryWhen. A timer
 * emission there triggers resubscription, and an error ends the stream. Single gets the same
 * behaviour by converting to an Observable and back.
 */
package com.vk.backoff

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The delay is timed on intervalScheduler, and retryWhen resubscribes when the timer emits, so
 * later attempts subscribe upstream on that scheduler's thread.
 */
fun <T : Any> Observable<T>.retryWithBackoff(
    algorithm: BackoffAlgorithm,
    maxRetryCount: Int = Int.MAX_VALUE,
    maxElapsedTimeMs: Long = Long.MAX_VALUE,
    filter: (Throwable) -> Boolean = { true },
    doOnRetry: (Throwable, Int) -> Unit = { _, _ -> },
    doOnAbort: (Throwable) -> Unit = { },
    intervalScheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    // A new Backoff is built on every subscription, so each subscriber keeps its own retry count and
    // elapsed time.
    return Observable.defer {
        val backoff = Backoff(
            algorithm = algorithm,
            maxRetryCount = maxRetryCount,
            maxElapsedTimeMs = maxElapsedTimeMs
        )
        retryWithBackoff(backoff, filter, doOnRetry, doOnAbort, intervalScheduler)
    }
}

fun <T : Any> Single<T>.retryWithExponentialBackoff(
    minIntervalMs: Long = 500L,
    maxIntervalMs: Long = 30000L,
    factor: Float = 1.5f,
    jitter: Float = 0.2f,
    maxRetryCount: Int = Int.MAX_VALUE,
    maxElapsedTimeMs: Long = Long.MAX_VALUE,
    filter: (Throwable) -> Boolean = { true },
    doOnRetry: (Throwable, Int) -> Unit = { _, _ -> },
    doOnAbort: (Throwable) -> Unit = { },
    intervalScheduler: Scheduler = Schedulers.computation()
): Single<T> {
    // singleOrError turns the Observable's one item or terminal error back into a Single, and each
    // retry resubscribes the whole source Single.
    return toObservable()
        .retryWithExponentialBackoff(
            minIntervalMs = minIntervalMs,
            maxIntervalMs = maxIntervalMs,
            factor = factor,
            jitter = jitter,
            maxRetryCount = maxRetryCount,
            maxElapsedTimeMs = maxElapsedTimeMs,
            filter = filter,
            doOnRetry = doOnRetry,
            doOnAbort = doOnAbort,
            intervalScheduler = intervalScheduler
        )
        .singleOrError()
}

fun <T : Any> Observable<T>.retryWithExponentialBackoff(
    minIntervalMs: Long = 500L,
    maxIntervalMs: Long = 30000L,
    factor: Float = 1.5f,
    jitter: Float = 0.2f,
    maxRetryCount: Int = Int.MAX_VALUE,
    maxElapsedTimeMs: Long = Long.MAX_VALUE,
    filter: (Throwable) -> Boolean = { true },
    doOnRetry: (Throwable, Int) -> Unit = { _, _ -> },
    doOnAbort: (Throwable) -> Unit = { },
    intervalScheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    return retryWithBackoff(
        algorithm = ExponentialAlgorithm(
            minIntervalMs = minIntervalMs,
            maxIntervalMs = maxIntervalMs,
            factor = factor,
            jitter = jitter
        ),
        maxRetryCount = maxRetryCount,
        maxElapsedTimeMs = maxElapsedTimeMs,
        filter = filter,
        doOnRetry = doOnRetry,
        doOnAbort = doOnAbort,
        intervalScheduler = intervalScheduler
    )
}

/**
 * The same backoff instance is captured for every subscription, so repeated subscribers share its
 * retry count and elapsed time, unlike the algorithm-based overload.
 */
fun <T : Any> Observable<T>.retryWithBackoff(
    backoff: Backoff,
    filter: (Throwable) -> Boolean = { true },
    doOnRetry: (Throwable, Int) -> Unit = { _, _ -> },
    doOnAbort: (Throwable) -> Unit = { },
    intervalScheduler: Scheduler = Schedulers.computation()
): Observable<T> {
    return retryWhen { observableError ->
        observableError.flatMap { error ->
            scheduleRetryOrAbort(
                filter = filter,
                backoff = backoff,
                doOnRetry = doOnRetry,
                intervalScheduler = intervalScheduler,
                doOnAbort = doOnAbort,
                error = error
            )
        }
    }
}

private fun scheduleRetryOrAbort(
    filter: (Throwable) -> Boolean,
    backoff: Backoff,
    doOnRetry: (Throwable, Int) -> Unit,
    intervalScheduler: Scheduler,
    doOnAbort: (Throwable) -> Unit,
    error: Throwable
): Observable<*> {
    // An error rejected by the filter propagates at once without calling backoff.interval() or
    // doOnAbort, so it does not advance the backoff.
    if (!filter.invoke(error)) {
        return Observable.error<Any>(error)
    }
    // A zero interval means the backoff gave up
    val interval = backoff.interval()
    if (interval != 0L) {
        // retryCount is read after interval(), so it reports whatever state interval() has just
        // left. The callback runs on the thread that delivered the error, before the delay starts.
        doOnRetry.invoke(error, backoff.retryCount)
        // The timer emits one item after interval milliseconds, and retryWhen resubscribes on that
        // emission.
        return Observable.timer(
            /* delay = */ interval,
            /* unit = */ TimeUnit.MILLISECONDS,
            /* scheduler = */ intervalScheduler
        )
    }
    // The abort callback runs before the original error is re-emitted, which then terminates the
    // retried stream.
    doOnAbort.invoke(error)
    return Observable.error<Any>(error)
}
