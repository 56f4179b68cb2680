/*
 * Queues metric name/value pairs from send() in a buffered channel and drains them on the given
 * scope, forwarding each to the analytics IPC service through the binder helper. A second
 * coroutine asks the helper to connect whenever it reports DISCONNECTED. release() closes the
 * queue, disconnects and cancels the scope, which ends both coroutines.
 */
package ru.evlatix.analytics

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.analytics.utils.getVersionForSdk
import ru.evlatix.analytics.utils.repeatOnState
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.SinceVersion
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger
import ru.evlatix.services.analytics.IAnalyticsService

/**
 * Basic implementation of the [Analytics] interface.
 *
 * @property scope scope in which work will be performed.
 * @property binderHelper helper for working with IPC services.
 */
internal class AnalyticsImpl(
    internal val context: Context,
    private val scope: CoroutineScope,
    private val binderHelper: BinderHelper<IAnalyticsService>,
) : Analytics {

    private companion object {
        @Deprecated("")
        const val APPLICATION_ID_KEY = "application_id"
    }

    private val logger = Logger.get("AnalyticsImpl")

    /**
     * trySend fails once the buffer is full or the channel is closed, so messages past that point
     * are dropped.
     */
    private val messagesQueue = Channel<Pair<String, String>>(
        capacity = Channel.BUFFERED,
    )

    init {
        messagesQueue.consumeAsFlow()
            .onEach { (name, value) ->
                // Services from version 2 on accept the extended metrics call
                val version = version ?: 0
                if (version >= 2) {
                    logger.debug { "sendNewMetrics() ..." }
                    // Here this is the AnalyticsImpl instance.
                    binderHelper.execute(sendNewMetricsAction(name, value, this))
                } else {
                    logger.debug { "sendMetrics() ..." }
                    binderHelper.execute(sendMetricsAction(name, value))
                }
            }
            .launchIn(scope)

        scope.repeatOnState(binderHelper, BinderState.DISCONNECTED) {
            logger.debug { "connecting ..." }
            binderHelper.connect()
        }
    }

    @SinceVersion(1)
    override fun send(name: String, value: String) {
        logger.debug { "send()" }
        // The trySend result is ignored, so a rejected pair is lost without notice.
        messagesQueue.trySend(name to value)
    }

    /**
     * The version is recomputed on every read, including once per queued message.
     */
    override val version: Int?
        get() {
            logger.debug { "getVersionForSdk" }
            return binderHelper.getVersionForSdk(logger)
        }

    override fun release() {
        logger.debug { "release()" }
        messagesQueue.close()
        binderHelper.disconnect()
        // Cancelling the scope stops the draining and reconnecting coroutines started in init.
        scope.cancel()
    }
}
