package com.vk.silentauth.client

import com.vk.silentauth.SilentAuthInfo
import java.util.concurrent.TimeUnit
import org.json.JSONException

/**
 * Gives the users that the silent sign-in services on the device offer.
 */
interface SilentAuthInfoProvider {

    var servicesProvider: VkSilentAuthServicesProvider

    val defaultTimeout: Long get() = TimeUnit.SECONDS.toMillis(5)

    /** True when a service that may offer users is installed. */
    fun canUsersExist(): Boolean = servicesProvider.getSilentAuthServices(false).isNotEmpty()

    @Throws(JSONException::class)
    fun getSilentAuthInfos(timeout: Long = defaultTimeout): List<SilentAuthInfo>

    fun onCancelSilentAuth()

    fun setAppId(appId: Int)

    fun setApiVersion(apiVersion: String)

    fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>)
}
