/*
 * Caches passport data from a DataProvider, which defaults to OldPassportDataProvider. loadData
 * reuses the cache unless a reload is requested or nothing is cached yet. On success it stores the
 * result and then its elapsed-realtime load time. getCachedData returns the cache as is, except
 * for NewPassportDataProvider, where it is returned only within 30 seconds of the load.
 */
package com.vk.auth.passport

import android.os.SystemClock
import com.vk.auth.passport.VkPassportContract.DataProvider
import com.vk.auth.passport.VkPassportContract.Model
import com.vk.auth.passport.VkPassportContract.PassportData
import com.vk.auth.passport.VkPassportContract.ProfileProviderData
import io.reactivex.rxjava3.core.Single

open class VkBasePassportModel(
    private val dataProvider: DataProvider = OldPassportDataProvider()
) : Model {

    @Volatile private var cachedData: PassportData? = null

    private var loadedAtMillis: Long = -1

    override fun getCachedData(): PassportData? = cachedData.takeIf {
        val dataProvider = dataProvider
        when (dataProvider) {
            is NewPassportDataProvider -> isCachedDataValid()
            else -> true
        }
    }

    /**
     * A failed load leaves both the cache and the timestamp untouched.
     */
    override fun loadData(reload: Boolean): Single<out PassportData> = if (reload || cachedData == null) {
        dataProvider
            .loadData()
            .doOnSuccess { this.cachedData = it }
            .doOnSuccess { updateLoadedAtMillis() }
    } else {
        Single.just(cachedData!!)
    }

    override fun wrapProfileData(profileProviderData: ProfileProviderData): PassportData =
        dataProvider.wrapProfileData(profileProviderData)

    /**
     * Need to check that passport data is not expired:
     * it stays valid for 30 seconds after loading.
     */
    private fun isCachedDataValid(): Boolean {
        // Example: data loaded at 100000 ms expires at 130000 ms. At 130000 it is still valid
        // because the check uses >=, and at 130001 it is not.
        val lastLoadedAt = loadedAtMillis + 30 * 1000
        return lastLoadedAt.isNotOutdated() &&
                cachedData != null
    }

    private fun updateLoadedAtMillis() {
        loadedAtMillis = SystemClock.elapsedRealtime()
    }

    private fun Long.isNotOutdated() = this >= SystemClock.elapsedRealtime()

    companion object
}
