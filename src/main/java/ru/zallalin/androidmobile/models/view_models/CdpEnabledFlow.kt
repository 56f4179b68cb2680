/*
 * Wraps an account flow into a Boolean flow that emits one CDP-availability value per account,
 * collecting the upstream afresh on each collection.
 */
package ru.zallalin.androidmobile.models.view_models

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.AccountInfo

internal class CdpEnabledFlow(private val upstream: Flow<AccountInfo>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CdpEnabledMapCollector(collector))
    }
}

/**
 * Nothing runs until the returned flow is collected.
 */
internal fun Flow<AccountInfo>.cdpEnabledMapFlow(): Flow<Boolean> = CdpEnabledFlow(this)
