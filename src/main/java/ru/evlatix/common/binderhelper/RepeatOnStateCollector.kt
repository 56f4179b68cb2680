/*
 * Wraps a collector and passes on only values equal to the given BinderState, so other states
 * never reach the downstream collector.
 */
package ru.evlatix.common.binderhelper

import kotlinx.coroutines.flow.FlowCollector
import ru.evlatix.common.binderhelper.entities.BinderState

internal class RepeatOnStateCollector(
    private val collector: FlowCollector<BinderState>,
    private val binderState: BinderState
) : FlowCollector<BinderState> {

    override suspend fun emit(value: BinderState) {
        if (value == binderState) collector.emit(value)
    }
}
