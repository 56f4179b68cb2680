/*
 * Receives nullable ProfileDataEntity values and forwards each one, converted by
 * ProfileInfo.fromProfileEntity, to the wrapped ProfileInfo collector in emission order.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

class ProfileInfoCollector(
    private val collector: FlowCollector<ProfileInfo>,
) : FlowCollector<ProfileDataEntity?> {
    override suspend fun emit(value: ProfileDataEntity?) {
        collector.emit(ProfileInfo.fromProfileEntity(value))
    }
}
