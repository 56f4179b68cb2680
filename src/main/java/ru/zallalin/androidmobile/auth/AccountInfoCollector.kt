/*
 * Adapts a collector of AccountInfo so it can receive nullable AuthEntity values, converting each
 * one with AccountInfo.fromAuthEntity before passing it on.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.db.model_db.AuthEntity

class AccountInfoCollector(
    private val collector: FlowCollector<AccountInfo>,
) : FlowCollector<AuthEntity?> {
    override suspend fun emit(value: AuthEntity?) {
        collector.emit(AccountInfo.fromAuthEntity(value))
    }
}
