/*
 * Wraps another provider and answers user lookups from a cache that updateCache fills on a given
 * executor, falling back to the wrapped provider while nothing is cached. The update result
 * reaches the callback on the main thread. Setup calls reach the wrapped provider through the
 * interface defaults.
 */
package com.vk.silentauth.client

import android.os.Handler
import android.os.Looper
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONException
import java.util.concurrent.Executor

class VkOneTimeCacheSilentAuthInfoProvider(
    override val original: SilentAuthInfoProvider
) : CachedSilentAuthInfoProvider {

    /**
     * Volatile because updateCache writes it from the executor thread while lookups may read it
     * from any thread.
     */
    @Volatile
    override var cachedUsers: List<SilentAuthInfo>? = null
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Any failure of the wrapped lookup is swallowed and stored as null, so a failed update also
     * wipes an earlier cache; returns true only when at least one user came back.
     */
    private fun fetchCachedUsers(timeout: Long): Boolean {
        val users = kotlin.runCatching {
            original.getSilentAuthInfos(timeout)
        }.getOrNull()
        cachedUsers = users
        return !users.isNullOrEmpty()
    }

    override fun canUsersExist(): Boolean {
        return cachedUsers?.isNotEmpty() == true || super.canUsersExist()
    }

    override fun clearCache() {
        cachedUsers = null
    }

    override val defaultTimeout: Long
        get() = original.defaultTimeout

    @Throws(JSONException::class)
    override fun getSilentAuthInfos(timeout: Long): List<SilentAuthInfo> {
        // An empty cached list is returned as is, without asking the wrapped provider again.
        return cachedUsers ?: original.getSilentAuthInfos(timeout)
    }

    override fun onCancelSilentAuth() {
        original.onCancelSilentAuth()
    }

    override fun updateCache(
        timeout: Long,
        executor: Executor,
        callback: ((Boolean) -> Unit)?
    ): Disposable {
        return Observable.fromCallable { fetchCachedUsers(timeout) }
            .subscribeOn(Schedulers.from(executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { callback?.invoke(it) }
    }

    override var servicesProvider: VkSilentAuthServicesProvider
        get() = super.servicesProvider
        set(value) {
            super.servicesProvider = value
        }

    override fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>) {
        super.sendExtendedHash(extendAccessTokenDataItems)
    }

    override fun setAppId(appId: Int) {
        super.setAppId(appId)
    }

    override fun setApiVersion(apiVersion: String) {
        super.setApiVersion(apiVersion)
    }
}
