/*
 * Turns a flow of nullable ProfileDataEntity into a flow of ProfileInfo by collecting the source
 * through ProfileInfoCollector, which converts each emission.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

class CurrentProfileFlow(
    private val flow: Flow<ProfileDataEntity?>,
) : Flow<ProfileInfo> {
    override suspend fun collect(collector: FlowCollector<ProfileInfo>) {
        flow.collect(ProfileInfoCollector(collector))
    }
}
