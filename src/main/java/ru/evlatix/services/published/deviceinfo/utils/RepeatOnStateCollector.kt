package ru.evlatix.services.published.deviceinfo.utils

import kotlinx.coroutines.flow.FlowCollector

import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * Implementation of [FlowCollector] that forwards to [collector] only values equal to [binderState].
 */
class RepeatOnStateCollector<T>(
    private val collector: FlowCollector<T>,
    private val binderState: BinderState,
) : FlowCollector<BinderState> {

    override suspend fun emit(value: BinderState) {
        // Any other state is dropped without emitting, so the downstream collector sees only the
        // matching state.
        if (value == binderState) {
            // The cast only holds when T is BinderState or a supertype of it; otherwise the
            // downstream collector fails at runtime.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as T)
        }
    }
}
