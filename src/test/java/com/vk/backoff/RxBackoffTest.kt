package com.vk.backoff

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RxBackoffTest {

    private fun failing(times: Int): Single<String> {
        var calls = 0
        return Single.fromCallable { if (++calls <= times) throw IOException("fail $calls") else "ok after $calls" }
    }

    @Test
    fun retriesWithGrowingWaitsAndGivesUp() {
        val scheduler = TestScheduler()
        val retried = failing(2).retryWithExponentialBackoff(minIntervalMs = 100, factor = 2f, jitter = 0f, intervalScheduler = scheduler).test()
        scheduler.advanceTimeBy(99, TimeUnit.MILLISECONDS)
        retried.assertNoValues()
        scheduler.advanceTimeBy(1 + 200, TimeUnit.MILLISECONDS)
        retried.assertValue("ok after 3")

        val aborted = failing(5).retryWithExponentialBackoff(minIntervalMs = 100, jitter = 0f, maxRetryCount = 2, intervalScheduler = scheduler).test()
        scheduler.advanceTimeBy(1, TimeUnit.MINUTES)
        aborted.assertError { it is IOException && it.message == "fail 3" }

        val skipped = failing(1).retryWithExponentialBackoff(filter = { it !is IOException }, intervalScheduler = scheduler).test()
        skipped.assertError(IOException::class.java)
    }
}
