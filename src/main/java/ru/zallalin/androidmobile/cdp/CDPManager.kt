/*
 * Holds the profile's CDP pulls in a LiveData cache and keeps it current through network calls.
 * Each call first reads the current profile's first emitted value, then calls the network on the
 * IO dispatcher. callCDPPulls fills the cache. The watched and delete calls each return their own
 * LiveData of success and then update the shared cache.
 */
package ru.zallalin.androidmobile.cdp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.network.ResultWrapper

class CDPManager {
    private val pulls = MutableLiveData<CDPPulls>()
    /**
     * Exposes the cache read-only, so only this class's calls below change it.
     */
    fun getCDPPulls(): LiveData<CDPPulls> = pulls

    fun callCDPPulls() {
        CoroutineScope(Dispatchers.IO).launch {
            val profile = authManager.getCurrentProfile().first()
            val answer = networkClient.getCDPPulls(profile.id)
            if (answer is ResultWrapper.Success) {
                pulls.postValue(answer.value)
            } else {
                // A failed fetch still posts a value, an empty list with count 0, so observers
                // always get an answer.
                pulls.postValue(CDPPulls(emptyList(), 0))
            }
        }
    }

    fun postCDPPullsWatched(pullIds: List<String>): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val profile = authManager.getCurrentProfile().first()
        val answer = networkClient.postCDPPullsWatched(pullIds, profile.id)
        if (answer is ResultWrapper.Success) {
            emit(true)
            val listPulls = pulls.value
            // Sets the flag on the cached objects in place, then reposts the same list so
            // observers are notified.
            listPulls?.items?.forEach { it.is_watched = true }
            pulls.postValue(listPulls)
        }
    }

    fun postCDPPullsDeleted(pullId: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val profile = authManager.getCurrentProfile().first()
        val answer = networkClient.postCDPPullsDelete(pullId, profile.id)
        if (answer is ResultWrapper.Success) {
            emit(true)
            // Drop the deleted pull from the cached list, read and set on the main thread so a
            // delete answered just before, whose list a postValue would still hold, is kept
            withContext(Dispatchers.Main) {
                val listPulls = pulls.value?.items?.filter { it.id != pullId }
                // The count is rebuilt from the filtered size: 3 cached pulls minus one deleted
                // gives 2. With nothing cached, the count is null.
                pulls.value = CDPPulls(listPulls ?: emptyList(), listPulls?.count())
            }
        } else {
            emit(false)
        }
    }

    companion object {
        private var mInstance: CDPManager? = null
        private const val TAG = "CDPManager"

        /**
         * Created on first access and reused after that.
         */
        val instance: CDPManager
            get() {
                if (mInstance == null) {
                    mInstance = CDPManager()
                }
                return mInstance!!
            }
    }
}
