/*
 * Exposes a flow of profile entity lists as a flow of ProfileInfo lists; collecting it collects
 * the source through ProfilesCollector, one output list per source list.
 */
package ru.zallalin.androidmobile.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

class ProfilesFlow(
    private val flow: Flow<List<ProfileDataEntity>>,
) : Flow<List<ProfileInfo>> {
    override suspend fun collect(collector: FlowCollector<List<ProfileInfo>>) {
        flow.collect(ProfilesCollector(collector))
    }
}
