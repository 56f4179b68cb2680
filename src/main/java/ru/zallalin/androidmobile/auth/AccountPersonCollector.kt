package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.db.model_db.AccountInfoEntity
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson

/**
 * Turns each stored account row into the name, birthday and gender it holds; no row gives a
 * person with all three null.
 */
class AccountPersonCollector(
    private val collector: FlowCollector<DataAccountPerson>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val entity = value as AccountInfoEntity?
        collector.emit(DataAccountPerson(entity?.name, entity?.birthday, entity?.gender))
    }
}
