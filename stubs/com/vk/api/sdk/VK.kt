// Stand-in for VK's API SDK core (com.vk.api.sdk): the process-wide entry point holding the config
// and the user's saved token.
package com.vk.api.sdk

import android.content.Context
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.dto.common.id.UserId

object VK {
    @Volatile
    private var config: VKApiConfig? = null

    @Volatile
    private var apiManager: VKApiManager? = null

    /**
     * Sets up the default config for the app id given in the resource integer com_vk_sdk_AppId.
     */
    @JvmStatic
    fun initialize(context: Context) {
        if (config == null) setConfig(VKApiConfig(context.applicationContext, appId = getAppId(context)))
    }

    @JvmStatic
    fun setConfig(config: VKApiConfig) {
        this.config = config
        apiManager = VKApiManager(config).also { manager ->
            VKAccessToken.restore(config.keyValueStorage)?.let {
                manager.setCredentials(listOf(VKApiCredentials(it.accessToken, it.secret, it.expiresInSec, it.createdMs, it.userId)))
            }
        }
    }

    fun getApiManager(): VKApiManager = apiManager ?: throw IllegalStateException("VK is not initialized")

    /**
     * The app id from the resource integer com_vk_sdk_AppId, or 0 when the app defines none.
     */
    @JvmStatic
    fun getAppId(context: Context): Int {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        return if (id != 0) context.resources.getInteger(id) else 0
    }

    @JvmStatic
    fun setCredentials(credentials: List<Pair<UserId, VKApiCredentials>>) {
        getApiManager().setCredentials(credentials.map { it.second })
    }

    @JvmStatic
    fun setCredentials(userId: UserId, accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long, save: Boolean) {
        if (save) {
            saveAccessToken(userId, accessToken, secret, expiresInSec, createdMs)
        } else {
            getApiManager().setCredentials(listOf(VKApiCredentials(accessToken, secret, expiresInSec, createdMs, userId)))
        }
    }

    @JvmStatic
    fun saveAccessToken(userId: UserId, accessToken: String, secret: String?, expiresInSec: Int, createdMs: Long) {
        val manager = getApiManager()
        VKAccessToken(userId, accessToken, secret, expiresInSec, createdMs).save(manager.config.keyValueStorage)
        manager.setCredentials(listOf(VKApiCredentials(accessToken, secret, expiresInSec, createdMs, userId)))
    }

    @JvmStatic
    fun clearAccessToken(context: Context) {
        val manager = apiManager ?: return
        VKAccessToken.remove(manager.config.keyValueStorage)
        manager.setCredentials(emptyList())
    }
}
