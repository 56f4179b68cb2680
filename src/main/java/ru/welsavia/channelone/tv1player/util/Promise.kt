package ru.welsavia.channelone.tv1player.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Класс, помогающий использовать suspendCoroutine
 * в функциях, возвращающих не ответ, а ссылку на объект подписки.
 *
 * Служит для ожидания результирующих значений от функции, которая на входе принимает коллбек
 * или уже возвращает RxJava Flowable или Observable или иной другой обсервер.
 * Идеальное использование - дождаться первого значения и автоматически отпуститься (отписаться).
 */
internal class Promise<T> {

    /**
     * Set only inside await; before that, emitted values and errors are buffered.
     */
    private var continuation: CancellableContinuation<T>? = null

    private var breakawayThrowable: BreakawayValue<Throwable>? = null

    private var breakawayValue: BreakawayValue<T>? = null

    /**
     * Метод передачи данных на корутину.
     * Если Promise еще сам не начал дожидаться их (то есть continuation = null),
     * то сохраняет значение в breakawayValue для последующей передачи.
     */
    fun emmit(item: T) {
        synchronized(this) {
            // Resuming an inactive continuation would throw, so late emissions after completion or
            // cancellation are dropped.
            continuation?.let {
                if (it.isActive) {
                    it.resume(item)
                }
            } ?: run {
                // Only the latest early value is kept; a second emit before await overwrites the
                // first.
                breakawayValue = BreakawayValue(item)
            }
        }
    }

    /**
     * Метод передачи исключения на корутину.
     * Если Promise еще сам не начал дожидаться их (то есть continuation = null),
     * то сохраняет исключение в breakawayThrowable для последующей передачи.
     */
    fun emmitThrow(e: Throwable) {
        synchronized(this) {
            continuation?.let {
                if (it.isActive) {
                    it.resumeWithException(e)
                }
            } ?: run {
                breakawayThrowable = BreakawayValue(e)
            }
        }
    }

    /**
     * Has no effect before await has been called, since there is no continuation yet.
     */
    fun cancel() {
        continuation?.let {
            if (it.isActive && !it.isCancelled) {
                continuation?.cancel(CancellationException())
            }
        }
    }

    /**
     * Метод ожидания результата от другого потока.
     * Подразумевается что результат будет вызван исключительно один раз,
     * после чего метод завершит свою работу,
     * вернув полученное значение либо выкинув пришедшее исключение.
     */
    suspend fun await(): T = coroutineScope {
        try {
            return@coroutineScope suspendCancellableCoroutine<T> { cont ->
                synchronized(this@Promise) {

                    continuation = cont
                    // A buffered error takes priority over a buffered value; with neither, the
                    // coroutine stays suspended until emmit or emmitThrow.
                    if (continuation!!.isActive) {
                        breakawayThrowable?.let {
                            continuation!!.resumeWithException(it.value)
                        } ?: run {
                            breakawayValue?.let {
                                continuation!!.resume(it.value)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation also passes through here and is rethrown after printing.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Служебный класс для хранения значения и экзепшна,
     * если они пришли до снятия с паузы корутины.
     */
    private data class BreakawayValue<T>(val value: T)
}
