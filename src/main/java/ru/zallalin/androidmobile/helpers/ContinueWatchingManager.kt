/*
 * Keeps a local database copy of the continue-watching list in step with the server. Each
 * suspending call first takes the first value of the current-profile flow from authManager. A
 * request stores the server list in place of the local rows, the list flow reads only from the
 * database, and a delete goes to the server first and is then applied locally and reported to
 * analytics.
 */
package ru.zallalin.androidmobile.helpers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.models.api_models.ContinueWatchingDataItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

class ContinueWatchingManager {

    /**
     * forceLoad decides what happens on failure. When it is false, the stored list is left as it
     * was; when it is true, the stored list is cleared.
     */
    suspend fun requestContinueWatchingData(forceLoad: Boolean) {
        val profileInfo = authManager.getCurrentProfile().first()

        when (val result = networkClient.getContinueWatching(profileInfo.isChild())) {
            is ResultWrapper.Success -> {
                // Null items count as an empty list, so the stored rows are cleared.
                val cwResult = result.value.items ?: listOf()
                saveContinueWatchingData(cwResult)
            }
            else -> {
                if (!forceLoad) {
                    return
                } else {
                    saveContinueWatchingData(listOf())
                }
            }
        }
    }

    private suspend fun saveContinueWatchingData(items: List<ContinueWatchingDataItem>) {
        val cwDbItems = items.map { ContinueWatchingEntity.buildFromCwData(it) }
        // updateAll gets the whole converted list in one call.
        database.continueWatchingDao().updateAll(cwDbItems)
    }

    fun getContinueWatchingList(): Flow<List<ContinueWatchingEntity>> {
        // distinctUntilChanged drops an emission that equals the previous list, so writes that
        // leave the rows unchanged do not notify collectors again.
        return database.continueWatchingDao().getAllContinueWatchingFlow().distinctUntilChanged()
    }

    suspend fun deleteContinueWatching(cwItem: ContinueWatchingItemModel?): ResultWrapper<Any> {
        val profileInfo = authManager.getCurrentProfile().first()
        val profileId = profileInfo.id
        // A null cwItem gives a null itemId, which is still passed to the server call.
        val itemId = cwItem?.productId

        val result = networkClient.deleteContinueWatching(profileId, itemId)

        // The list is read before the local delete so that the index is the removed item's
        // position. indexOfFirst gives -1 when no uid matches.
        val cwList = database.continueWatchingDao().getAllContinueWatching()
        if (result is ResultWrapper.Success) {
            val index = cwList.indexOfFirst { it.uid == cwItem?.uid }
            analytics.sendCWRemove(cwItem, index)
            // The local row is removed only when the server call succeeds. The server result is
            // returned in either case.
            database.continueWatchingDao().deleteCWByProductId(cwItem?.productId)
        }
        return result
    }
}
