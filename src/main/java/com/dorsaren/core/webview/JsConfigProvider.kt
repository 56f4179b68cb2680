/*
 * Builds the JSON configuration string handed to the web view script. It holds the API key, the
 * WebSocket URL from the facade, whether segment stats are wanted, and the list of supported
 * features. getJsonConfig returns the prod variant. Serialization goes through Moshi adapters
 * generated for the @JsonClass types, and any failure is logged and turned into an empty string,
 * so callers never see an exception from here.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage

internal class JsConfigProvider(
    private val configuration: TeleportConfiguration,
    private val webSocketFacade: WebSocketFacade,
    private val moshi: Moshi
) {
    fun getJsonConfig(): String {
        return getProdConfigs()
    }

    private fun getDebugConfigs(): String {
        val configs = DebugConfigs(
            apiKey = configuration.apiKey,
            webSocketUrl = webSocketFacade.getWebSocketUrl(),
            isNeedSegmentStats = configuration.segmentStatListener != null,
            useFakeP2PForAndroid = 0,
            features = supportFeatures
        )
        return try {
            moshi.adapter(DebugConfigs::class.java).toJson(configs)
        } catch (e: Exception) {
            Log.e { e.detailedMessage() }
            ""
        }
    }

    private fun getProdConfigs(): String {
        // isNeedSegmentStats is true exactly when a segmentStatListener is configured.
        val configs = ProdConfigs(
            apiKey = configuration.apiKey,
            webSocketUrl = webSocketFacade.getWebSocketUrl(),
            isNeedSegmentStats = configuration.segmentStatListener != null,
            features = supportFeatures
        )
        return try {
            moshi.adapter(ProdConfigs::class.java).toJson(configs)
        } catch (e: Exception) {
            Log.e { e.detailedMessage() }
            ""
        }
    }

    interface BaseConfig {
        val apiKey: String
        val webSocketUrl: String
        val isNeedSegmentStats: Boolean
        val features: Array<String>

    }

    /**
     * Same fields as ProdConfigs plus useFakeP2PForAndroid, which getDebugConfigs sets to 0.
     */
    @JsonClass(generateAdapter = true)
    class DebugConfigs(
        override val apiKey: String,
        override val webSocketUrl: String,
        override val isNeedSegmentStats: Boolean,
        val useFakeP2PForAndroid: Int,
        override val features: Array<String>
    ) : BaseConfig

    /**
     * Carries only the API key.
     */
    @JsonClass(generateAdapter = true)
    class NativeConfigs(val apiKey: String)

    @JsonClass(generateAdapter = true)
    class ProdConfigs(
        override val apiKey: String,
        override val webSocketUrl: String,
        override val isNeedSegmentStats: Boolean,
        override val features: Array<String>
    ) : BaseConfig

    companion object {
        /**
         * Every config sends the same feature list; it lives in the companion, so all instances
         * share one array.
         */
        private val supportFeatures = arrayOf(
            "ws",
            "ws.chunks"
        )
    }
}
