/*
 * Presents a flow of any element type as a flow of DataAccountPerson, handing each source emission
 * to an AccountPersonCollector wrapped around the downstream collector.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.models.api_models.DataAccountPerson

class AccountPersonFlow(
    private val flow: Flow<*>,
) : Flow<DataAccountPerson> {
    override suspend fun collect(collector: FlowCollector<DataAccountPerson>) {
        flow.collect(AccountPersonCollector(collector))
    }
}
