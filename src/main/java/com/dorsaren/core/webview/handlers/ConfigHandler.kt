package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.RemoteConfig
import com.dorsaren.core.webview.WebViewLaunchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Handler for processing remote configuration data received from JavaScript.
 * This handler parses JSON configuration parameters, converts them into a Map, and updates
 * the remote configuration store.
 */
internal class ConfigHandler(
    private val readyState: WebViewLaunchState,
    private val remoteConfig: RemoteConfig,
    moshi: Moshi
) : Handler {

  /**
   * JSON adapter for parsing config parameters as a list of integer pairs.
   */
  private val adapter: JsonAdapter<List<List<Int>>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              Types.newParameterizedType(List::class.java, Integer::class.java)))

  /**
   * Processes incoming JSON configuration data and updates the remote configuration.
   *
   * @param json The JsonValue containing configuration data from JavaScript
   * @return A Flow that completes once the configuration has been processed
   */
  override fun invoke(json: JsonValue): Flow<JsonRepresented> = flow {
    // The check skips building the raw-JSON string when debug logging is off.
    if (Log.isDebugEnabled()) {
      Log.d("JS Configs: ${json.rawJson}")
    }

    try {
      // Parse JSON into list of integer pairs: [[key1, value1], [key2, value2], ...]
      val config =
          adapter.fromJson(json.rawJson)?.associate {
            // Each pair must have at least two elements, or this throws and the whole update is
            // skipped. A repeated key keeps the last value, so [[1,2],[1,5]] gives {1=5}.
            it.first() to it[1]
          } // Convert to key-value pairs
        ?: mapOf() // Empty map if the JSON is null

      // Update remote configuration with new values
      remoteConfig.update(config)

    } catch (exception: Exception) {
      // Parse or update failures are only logged, so the ready-state step below still runs.
      Log.e(exception.detailedMessage())
    }

    // This runs on success and on failure alike, using whatever segment permission the store holds
    // at that point.
    readyState.onConfigReceived(remoteConfig.canRequestSegments)
  }
}
