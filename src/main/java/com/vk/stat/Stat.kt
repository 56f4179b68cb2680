/*
 * Collects statistics events, stores them and sends them in batches per platform through one
 * shared singleton. initialize must run first: it sets settings (which isEnable checks), builds
 * storage, restores event states, starts a send daemon with two recurring send tasks and releases
 * the latch that awaitInitialization waits on. save turns an event into data using the current
 * state and queues the storage write on a single action thread. Sending passes from the action
 * thread (restoreAndSend) to a separate send thread (sendToPlatforms, doSendPlatform). That path
 * hands each restored batch to the event sender, then removes the sent or obsolete entries back on
 * the action thread with a timeout.
 */
package com.vk.stat

import android.content.Context
import android.os.Looper
import android.util.Log
import com.vk.stat.model.StatEvent
import com.vk.stat.send.EmptyEventSender
import com.vk.stat.send.EventSender
import com.vk.stat.senddaemon.OneTimeTask
import com.vk.stat.senddaemon.RealSendDaemon
import com.vk.stat.senddaemon.RecurringSendTask
import com.vk.stat.senddaemon.SendDaemon
import com.vk.stat.senddaemon.SendTask
import com.vk.stat.storage.DatabaseStorage
import com.vk.stat.storage.Storage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.time.DefaultTimeProvider
import com.vk.stat.time.TimeProvider
import com.vk.stat.utils.EventData
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.EventGenerator
import com.vk.stat.utils.EventState
import com.vk.stat.utils.Platform
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

object Stat {

    const val TAG = "Stat"
    /**
     * Stays null until initialize, and isEnable is false until then, so save, sendEvents and
     * startSendDaemon do nothing before it.
     */
    internal var settings: Settings? = null
    private var testSettings: TestSettings? = null

    /**
     * Used to save and restore event states.
     */
    private var databaseStorage: DatabaseStorage? = null

    private var storage: Storage? = null

    /**
     * Checks compare with true, so with no filter set save drops every event and only product
     * events are logged.
     */
    private @Volatile var eventFilter: EventFilter? = null
    private @Volatile var sendDisabled: Boolean = false

    private val threadPoolFactory: (String) -> ExecutorService = { name ->
        Executors.newSingleThreadExecutor { action -> Thread(action, name) }
    }

    /**
     * Product and benchmark states are kept apart; restoreStates replaces the whole reference,
     * which is why the var itself is volatile.
     */
    internal @Volatile var state = AtomicReference(EventState())
    internal @Volatile var stateBenchmark = AtomicReference(EventState())

    /**
     * Each executor has one thread, so storage writes, removals and state saves run one at a time
     * in submit order.
     */
    private val actionExecutor by lazy { singleThreadPoolFactory("VKStatsActionThread") }
    private val sendExecutor by lazy { singleThreadPoolFactory("VKStatsSendThread") }
    private val saveExecutor by lazy { singleThreadPoolFactory("VKStatsSaveThread") }

    /**
     * The executors are created lazily from this factory, so the factory given in initialize only
     * applies to executors not yet used.
     */
    private var singleThreadPoolFactory: (String) -> ExecutorService = threadPoolFactory

    /**
     * Counted down once, at the end of initialize.
     */
    private var initializationLatch = CountDownLatch(1)
    private var sendDaemon: SendDaemon? = null

    private fun sendWithTimeout(important: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        try {
            // Blocks the send thread for up to 10 s; on timeout the filter and storage are
            // cleared, while other failures propagate to the catch in sendToPlatforms.
            actionExecutor.submit { removeStored(important, isProduct, data) }.get(10, TimeUnit.SECONDS)
        }
        catch (_: TimeoutException) {
            clear()
        }
    }

    /**
     * The first argument arrives from the daemon task; the second picks the product or benchmark
     * stream.
     */
    private fun sendEvents(important: Boolean, isProduct: Boolean) {
        if (!isEnable()) return

        val task = Runnable {
            restoreAndSend(isProduct, important)
        }

        actionExecutor.submit(task)
    }

    /**
     * Schedules sending of stored events, unless sending is disabled;
     * product events are dropped when the filter disallows sending them.
     */
    private fun restoreAndSend(isProduct: Boolean, important: Boolean) {
        try {
            if (storage == null) return

            if (sendDisabled) return
            if (isProduct) {
                // Disallowed product events are deleted from storage, not just held back.
                if (eventFilter?.disallowProductEventsSend() == true) {
                    storage?.removeAll(important, isProduct)
                    return
                }
            }

            scheduleSend(important, isProduct)
        } catch (e: Throwable) {
            Log.e(TAG, "restore events error=$e")
        }
    }

    @JvmStatic
    fun startSendDaemon() {
        Log.i(TAG, "startSendDaemon")
        if (isEnable()) {
            // Does nothing when no daemon exists yet or it is already running.
            if (sendDaemon?.isStarted() == false) {
                sendDaemon?.start()
            }
        }
    }

    fun awaitInitialization(timeout: Long, unit: TimeUnit) {
        // The await result is ignored, so this returns silently after the timeout even if
        // initialize never ran.
        initializationLatch.await(timeout, unit)
    }

    fun clear(){
        eventFilter?.clear()
        storage?.clear()
    }

    internal fun doSendPlatform(settings: Settings, important: Boolean, isProduct: Boolean, platform: Platform) {
        // Loops per platform until storage returns null, a batch below the limit or a send fails,
        // so one call can send several batches.
        while (true) {
            val data: Storage.StorageData = storage?.restore(important, isProduct, platform) ?: return

            // An empty batch can still carry indexes, so it is passed to removal before stopping.
            if (data.data.isNullOrEmpty()) {
                sendWithTimeout(important, isProduct, data)
                return
            }

            if (settings.eventSender.send(data.data, platform)) {
                sendWithTimeout(important, isProduct, data)
                // Benchmark batches are logged only when the filter allows it.
                val canLogEvents = isProduct || eventFilter?.canLogEvents() == true
                if (canLogEvents) {
                    Log.i(
                        TAG,
                        "send events=${data.indexes?.size}, DATA=${data.data.joinToString(",")}"
                    )
                }
            } else {
                // On a failed send only obsolete entries are removed; the rest stay stored for the
                // next attempt.
                val dataToRemove = Storage.StorageData(obsoleteIndexes = data.obsoleteIndexes)
                sendWithTimeout(important, isProduct, dataToRemove)
                return
            }

            // hitLimit means more events remain than fit in one batch, so the loop restores again.
            if (!data.hitLimit) break
        }
    }

    fun flush() {
        Log.i(TAG, "flush all stored events!")
        // Sends both the product and the benchmark streams, with the flag the daemon supplies.
        sendDaemon?.addTask(OneTimeTask(false, 0L) {
            sendEvents(it, true)
            sendEvents(it, false)
        })
    }

    fun getEventFiler(): EventFilter? {
        return eventFilter
    }

    fun initialize(context: Context, settings: Settings) {
        Log.i(TAG, "initialize stat engine")

        val dbStorage = DatabaseStorage(context, settings.obsoleteEventsStrategyProvider)
        // A test storage replaces the event storage, but event states still go through the
        // database storage.
        this.storage = testSettings?.testStorage ?: dbStorage
        this.databaseStorage = dbStorage
        singleThreadPoolFactory = settings.singleThreadPoolFactory
        this.settings = settings
        // Both branches restore state; only the daemon differs, and unit tests get one that sends
        // nothing.
        sendDaemon = if (testSettings?.unitTestStats == true) {
            restoreState()
            SendDaemon.EmptySendDaemon()
        } else {
            restoreState()
            RealSendDaemon(
                arrayListOf<SendTask>(
                    RecurringSendTask(false, settings.sendProductDelayMs) { sendEvents(it, true) },
                    RecurringSendTask(false, settings.sendBenchmarkDelayMs) { sendEvents(it, false) }
            ))
        }

        startSendDaemon()

        initializationLatch.countDown()
    }

    fun isEnable(): Boolean = settings != null

    fun netSendingEnabled(enabled: Boolean) {
        sendDisabled = !enabled
    }

    internal fun restoreState() {
        actionExecutor.submit { restoreStates() }
    }

    internal fun save(event: StatEvent, important: Boolean, saveState: Boolean = false, delayedTimestamp: Long? = null) {
        if (!isEnable()) return
        // A null result counts as logged out, so the second argument to isAvailable is true unless
        // the provider reports logged in.
        val isLogged = settings?.loggedInStateProvider?.invoke()
        if (eventFilter?.isAvailable(event, isLogged == null || !isLogged) != true) return

        val product = event.isProductStatEvent
        // A delayed timestamp, when given, replaces the current time.
        val timeMs = delayedTimestamp ?: settings!!.timeProvider.currentTimeMs()
        // The state is read at call time, even when generation runs later on the save thread.
        val currentState = if (product) state.get() else stateBenchmark.get()

        val generator = settings?.eventGenerator ?: throw IllegalStateException("Null event generator!")

        fun generateAndSave() {
            val eventData = generator.generateEvent(timeMs, event, currentState)
            // Events that the generator cannot map to a platform are not stored.
            if (eventData.platform.value == "NO_PLATFORM") {
                Log.w(TAG, "No suitable event generator found for event, saving cancelled")
                return
            }
            val save = actionExecutor.submit { saveData(eventData, important, product) }
            // wait briefly for the event to be stored if requested
            if (event.storeImmediately) {
                // Waits up to 2000 ms for the write; a timeout or failure is swallowed and the
                // caller continues.
                runCatching { save.get(2000, TimeUnit.MILLISECONDS) }
            }
            if (saveState) {
                saveState(eventData.platform)
            }
        }

        // On the main thread, generation and queuing move to the save thread so the caller is not
        // blocked; other threads do the same work inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            saveExecutor.execute { generateAndSave() }
        }
        else {
            val eventData = generator.generateEvent(timeMs, event, currentState)
            if (eventData.platform.value == "NO_PLATFORM") {
                Log.w(TAG, "No suitable event generator found for event, saving cancelled")
                return
            }

            val save = actionExecutor.submit { saveData(eventData, important, product) }
            if (event.storeImmediately) {
                runCatching { save.get(2000, TimeUnit.MILLISECONDS) }
            }
            if (saveState) {
                saveState(eventData.platform)
            }
        }
    }

    /**
     * Saves the current event states for the platform.
     */
    internal fun saveState(platform: Platform) {
        actionExecutor.submit { saveStates(platform) }
    }

    fun setEventFilter(filter: EventFilter) {
        this.eventFilter = filter
    }

    fun setTestSettings(testSettings: TestSettings) {
        this.testSettings = testSettings
    }

    fun timeProvider(): TimeProvider {
        return settings?.timeProvider ?: DefaultTimeProvider()
    }

    private fun scheduleSend(important: Boolean, isProduct: Boolean) {
        sendExecutor.execute { sendToPlatforms(important, isProduct) }
    }

    private fun removeStored(important: Boolean, isProduct: Boolean, data: Storage.StorageData) {
        storage?.remove(important, isProduct, data)
    }

    private fun saveData(data: EventData, important: Boolean, isProduct: Boolean) {
        // Empty data is neither stored nor followed by a send task.
        if (data.data.isEmpty()) return

        storage?.save(important, isProduct, data)

        if (isProduct || eventFilter?.canLogEvents() == true)
            // Integer division of the character count, so 3000 characters logs as 2 kB.
            Log.i(TAG, "save data=${data.data} length=${data.data.length / 1024} kB")

        if (important) {
            // Important events queue a one-off product send right after they are stored.
            sendDaemon?.addTask(OneTimeTask(true, 0L) {
               sendEvents(it, true)
            })
        }
    }

    /**
     * The product state is saved under important = true and the benchmark state under false, each
     * in its own try so one failure does not skip the other.
     */
    private fun saveStates(platform: Platform) {
        try {
            databaseStorage?.saveState(
                eventState = state.get(), important = true, platform
            )
        } catch (e: Throwable) {
            Log.w(javaClass.simpleName, e)
        }
        try {
            databaseStorage?.saveState(
                eventState = stateBenchmark.get(), important = false, platform
            )
        } catch (e: Throwable) {
            Log.w(TAG, e)
        }
    }

    private fun restoreStates() {
        try {
            settings?.let {
                // A missing or failing restore leaves a fresh EventState, so the references are
                // never null.
                state = AtomicReference(databaseStorage?.restoreState(
                    important = true,
                    platforms = it.platforms
                ) ?: EventState())
            }
        } catch (e: Throwable) {
            Log.w(TAG, e)
            state = AtomicReference(EventState())
        }

        try {
            settings?.let {
                stateBenchmark = AtomicReference(databaseStorage?.restoreState(
                    important = false,
                    platforms = it.platforms
                ) ?: EventState())
            }
        } catch (e: Throwable) {
            Log.w(TAG, e)
            stateBenchmark = AtomicReference(EventState())
        }
    }

    private fun sendToPlatforms(important: Boolean, isProduct: Boolean) {
        try {
            // Platforms are sent in list order; an exception stops the remaining platforms for
            // this round.
            settings?.let { settings ->
                settings.platforms.forEach { platform ->
                    doSendPlatform(settings, important, isProduct, platform)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Send events error=$e")
        }
    }

    /**
     * Passed to setTestSettings before initialize, which reads it to choose the storage and the
     * daemon.
     */
    data class TestSettings(val unitTestStats: Boolean = false, val unitTestUiTracking: Boolean = false,
                       val testStorage: Storage? = null)

    class Settings(
        val eventGenerator: EventGenerator,
        val platforms : List<Platform>,
        val loggedInStateProvider: () -> Boolean = { false },
        val eventSender: EventSender = EmptyEventSender(),
        val timeProvider: TimeProvider = DefaultTimeProvider(),
        val singleThreadPoolFactory: ((String) -> ExecutorService) = threadPoolFactory,
        val logOrFailProvider: ((Throwable) -> Unit)? = null,
        val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy = { ObsoleteEventsStrategy.DEFAULT }
    ) {
        // Defaults are 120000 ms for product and 45000 ms for benchmark; sendImmediate sets both
        // to 1000 ms.
        var sendProductDelayMs = TimeUnit.SECONDS.toMillis(120)
        var sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(45)
        fun sendImmediate() {
            sendProductDelayMs = TimeUnit.SECONDS.toMillis(1)
            sendBenchmarkDelayMs = TimeUnit.SECONDS.toMillis(1)
        }
    }
}
