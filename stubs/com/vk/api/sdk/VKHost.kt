// Stand-in for VK's API SDK core (com.vk.api.sdk): the web host that links are built on.
package com.vk.api.sdk

object VKHost {
    @Volatile
    private var current: String = VKApiConfig.DEFAULT_DOMAIN

    @get:JvmName("host")
    val host: String get() = current

    val isDefault: Boolean get() = current == VKApiConfig.DEFAULT_DOMAIN

    @JvmStatic
    fun getHost(): String = current

    @JvmStatic
    fun setHost(host: String) {
        current = host
    }
}
