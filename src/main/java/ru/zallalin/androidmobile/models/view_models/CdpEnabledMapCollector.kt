package ru.zallalin.androidmobile.models.view_models

import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.configHandler

// CDP is available unless it is disabled in the config or the account is virtual
internal class CdpEnabledMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<AccountInfo> {

    /**
     * Reads the config flag on every emission, so a config change takes effect from the next
     * account value without re-collecting.
     */
    override suspend fun emit(value: AccountInfo) {
        collector.emit(!configHandler.CDPDisabled && !value.virtual)
    }
}
