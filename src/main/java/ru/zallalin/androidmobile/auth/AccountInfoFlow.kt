/*
 * Wraps a flow of nullable AuthEntity values as a flow of AccountInfo; collecting it collects the
 * source through AccountInfoCollector, which converts each emission in order.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.db.model_db.AuthEntity

class AccountInfoFlow(
    private val flow: Flow<AuthEntity?>,
) : Flow<AccountInfo> {
    override suspend fun collect(collector: FlowCollector<AccountInfo>) {
        flow.collect(AccountInfoCollector(collector))
    }
}
