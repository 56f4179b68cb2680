package com.vk.core.extensions.rxoperators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Временное окно слушания ошибки: ошибка из источника пробрасывается дальше не раньше,
 * чем пройдет окно [window] с момента подписки. События и завершение пробрасываются сразу.
 *
 * Ошибка откладывается через воркер шедулера; если к этому моменту подписка отменена,
 * ошибка не пробрасывается.
 *
 * @param window - окно, задержка пробрасывания ошибки
 * @param timeUnit - единица времени окна
 * @param scheduler - шедулер, например io scheduler для таймера
 */
internal class ObservableErrorWindowTimed<T : Any>(
    private val source: ObservableSource<T>,
    private val window: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler
) : Observable<T>() {

    /**
     * One worker per subscription; it is released on completion, after the error is delivered, or
     * on dispose.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        val operator = ErrorWindowTimed(observer, window, timeUnit, scheduler.createWorker())
        source.subscribe(operator)
    }

    /**
     * Оператор, который пробрасывает события сразу, а ошибку откладывает до конца окна,
     * отсчитываемого от момента подписки
     *
     * @param downstream - следующий в цепочке обсервер
     * @param window - окно, задержка пробрасывания ошибки
     * @param timeUnit - единица времени окна
     * @param worker - воркер шедулера для таймера
     */
    private class ErrorWindowTimed<T : Any>(

        /**
         * Следующий обсервер, в него пробрасываем ошибку или событие
         */
        val downstream: Observer<in T>,

        /**
         * Временное окно слушанья ошибки
         */
        window: Long,

        /**
         * Единица времени окна слушанья ошибки
         */
        timeUnit: TimeUnit,

        /**
         * Воркер шедулера для отсчета окна слушанья
         */
        val worker: Scheduler.Worker

    ) : Observer<T>, Disposable {

        /**
         * Задержка в мс
         */
        private val delayMillis: Long = timeUnit.toMillis(window)

        /**
         * Время подписки
         */
        private val startTime = AtomicLong()

        /**
         * Тот кто присылает нам события
         */
        private val upstream = AtomicReference<Disposable?>(null)

        override fun onSubscribe(d: Disposable) {
            // The window is counted from this moment, when upstream subscribes.
            startTime.set(System.currentTimeMillis())
            // A second onSubscribe is rejected: validate disposes the new disposable and reports a
            // protocol violation.
            if (DisposableHelper.validate(upstream.get(), d)) {
                upstream.set(d)
                //подготовлены на отмену
                downstream.onSubscribe(this)
            }
        }

        override fun onNext(t: T) {
            downstream.onNext(t)
        }

        override fun onError(e: Throwable) {
            // Waits only for the rest of the window, never a negative delay. Window 3000 ms, error
            // after 1200 ms: delivered in 1800 ms. Error after 5000 ms: scheduled with zero delay,
            // still through the worker.
            worker.schedule(OnError(e), (delayMillis - (System.currentTimeMillis() - startTime.get())).coerceAtLeast(0), TimeUnit.MILLISECONDS)
        }

        override fun onComplete() {
            // Completion passes through at once; the worker is released first because nothing else
            // gets scheduled.
            worker.dispose()
            downstream.onComplete()
        }

        override fun isDisposed(): Boolean {
            // Follows the worker, so this becomes true after completion or error delivery as well
            // as after dispose.
            return worker.isDisposed
        }

        override fun dispose() {
            // Upstream is still null if dispose runs before onSubscribe.
            upstream.get()?.dispose()
            // Disposing the worker drops an error that is still waiting for its window.
            worker.dispose()
        }

        /**
         * Уведомить следующий обсервер об ошибке и освободить воркер
         */
        inner class OnError(val throwable: Throwable) : Runnable {

            override fun run() {
                try {
                    downstream.onError(throwable)
                } finally {
                    // The worker is released even if downstream onError throws.
                    worker.dispose()
                }
            }
        }

    }

}
