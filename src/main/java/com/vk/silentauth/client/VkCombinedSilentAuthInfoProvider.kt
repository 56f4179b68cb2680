/*
 * Combines several providers into one: lookups query each provider in list order and concatenate
 * the results, while setup and cancellation calls fan out to every provider. The services provider
 * starts as a Combined wrapper over each child's own one.
 */
package com.vk.silentauth.client

import android.os.SystemClock
import com.vk.silentauth.SilentAuthInfo
import org.json.JSONException

class VkCombinedSilentAuthInfoProvider(
    private val providers: List<SilentAuthInfoProvider>
) : SilentAuthInfoProvider {

    override var servicesProvider: VkSilentAuthServicesProvider =
        VkSilentAuthServicesProvider.Combined(providers.map { it.servicesProvider })

    override fun canUsersExist(): Boolean = providers.any(SilentAuthInfoProvider::canUsersExist)

    fun forEachProvider(f: (SilentAuthInfoProvider) -> Unit) {
        providers.forEach(f)
    }

    // Each provider gets only what is left of the overall timeout
    @Throws(JSONException::class)
    override fun getSilentAuthInfos(timeout: Long): List<SilentAuthInfo> {
        val startTime = SystemClock.elapsedRealtime()
        val result = arrayListOf<SilentAuthInfo>()
        for (provider in providers) {
            // With a 5000 ms timeout and 1200 ms spent on the first provider, the second gets 3800
            // ms; once the budget is spent, maxOf clamps later providers to 0.
            val nextTimeout = timeout - (SystemClock.elapsedRealtime() - startTime)
            // A JSONException from any provider escapes here and drops the results gathered so
            // far.
            result += provider.getSilentAuthInfos(maxOf(0, nextTimeout))
        }
        return result
    }

    override fun onCancelSilentAuth() {
        forEachProvider { it.onCancelSilentAuth() }
    }

    override fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>) {
        forEachProvider { it.sendExtendedHash(extendAccessTokenDataItems) }
    }

    override fun setApiVersion(apiVersion: String) {
        forEachProvider { it.setApiVersion(apiVersion) }
    }

    override fun setAppId(appId: Int) {
        forEachProvider { it.setAppId(appId) }
    }
}
