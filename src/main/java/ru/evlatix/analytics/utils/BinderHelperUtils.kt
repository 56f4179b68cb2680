package ru.evlatix.analytics.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.RepeatOnStateCollector
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger

/**
 * Runs [block] each time [binderHelper] reports [state], for as long as this scope lives.
 */
internal fun CoroutineScope.repeatOnState(
    binderHelper: BinderHelper<*>,
    state: BinderState,
    block: suspend () -> Unit,
): Job = launch {
    binderHelper.state.collect(RepeatOnStateCollector(FlowCollector { block() }, state))
}

/**
 * The version of the service [BinderHelper] binds, or null (logged) when the service is not
 * installed or names no version.
 */
internal fun BinderHelper<*>.getVersionForSdk(logger: Logger): Int? {
    if (!serviceExists) {
        logger.debug { "Service not exists!" }
        return null
    }
    return serviceVersion ?: run {
        logger.debug { "Version not found!" }
        null
    }
}
