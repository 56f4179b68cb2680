package com.vk.superapp.core.api

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager

/**
 * Where the superapp's API manager comes from: one handed in by the app, or one made once from a
 * config.
 */
sealed class ApiProvider {

    abstract fun provide(): VKApiManager

    class Manager(private val getManager: () -> VKApiManager) : ApiProvider() {
        override fun provide(): VKApiManager = getManager()
    }

    class Config(
        private val getApiConfig: () -> VKApiConfig,
        private val onApiInitialized: (VKApiManager) -> Unit = {}
    ) : ApiProvider() {
        private val manager: VKApiManager by lazy { VKApiManager(getApiConfig()).also(onApiInitialized) }

        override fun provide(): VKApiManager = manager
    }
}
