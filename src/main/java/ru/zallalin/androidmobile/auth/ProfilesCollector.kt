/*
 * Converts each emitted list of profile entities element by element into a list of ProfileInfo of
 * the same size and order, then forwards it downstream.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

class ProfilesCollector(private val collector: FlowCollector<List<ProfileInfo>>) :
    FlowCollector<List<ProfileDataEntity>> {
    override suspend fun emit(value: List<ProfileDataEntity>) {
        collector.emit(value.map { ProfileInfo.fromProfileEntity(it) })
    }
}
