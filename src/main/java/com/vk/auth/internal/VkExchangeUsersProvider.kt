/*
 * Supplies silent-auth entries built from the users in a UsersStore, marking each one as an
 * exchange user. Its setters and callbacks do nothing, so only getSilentAuthInfos has any effect.
 */
package com.vk.auth.internal

import android.content.Context

import com.vk.auth.main.UsersStore
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.client.SilentAuthInfoProvider
import com.vk.silentauth.client.VkExtendAccessTokenData
import com.vk.silentauth.client.VkSilentAuthServicesProvider

internal class VkExchangeUsersProvider(
    context: Context,
    private val usersStore: UsersStore
) : SilentAuthInfoProvider {

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not retained.
     */
    private val appContext = context.applicationContext
    /**
     * Starts as the dummy services provider. It is a public var, so callers may replace it.
     */
    override var servicesProvider: VkSilentAuthServicesProvider = VkSilentAuthServicesProvider.getDUMMY()

    override fun setAppId(appId: Int) {
        // ignore
    }

    override fun setApiVersion(apiVersion: String) {
        // ignore
    }

    override fun onCancelSilentAuth() {
        // ignore
    }

    override fun sendExtendedHash(extendAccessTokenDataItems: List<VkExtendAccessTokenData>) {
        // ignore
    }

    /**
     * The timeout is ignored and users load synchronously on the calling thread. A null result
     * from the store becomes an empty list, and each user maps to one entry in the same order.
     */
    override fun getSilentAuthInfos(timeout: Long): List<SilentAuthInfo> {
        return usersStore.loadUsersSync(appContext).orEmpty().map {
            SilentAuthInfo.createForExchangeUser(it.userId, it.exchangeToken, it.firstName, it.avatar)
        }
    }
}
