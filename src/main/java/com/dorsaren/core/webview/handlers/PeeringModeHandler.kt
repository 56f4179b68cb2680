package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.messages.PeeringModeMessage

/**
 * This handler parses the peering mode from the JSON parameters and returns it.
 */
internal class PeeringModeHandler(moshi: Moshi) : ResolveHandler {
  /**
   * The adapter is built lazily, on the first message rather than when the handler is constructed.
   */
  private val adapter: JsonAdapter<PeeringModeMessage.PeeringModeParams> by lazy {
    moshi.adapter(PeeringModeMessage.PeeringModeParams::class.java)
  }

  /**
   * Processes the peering mode request and returns the result.
   *
   * @param params Not used.
   * @param json The JSON parameters containing the peering mode
   * @return The peering mode, or null if the JSON is null.
   */
  override fun invoke(
    params: Any?,
    json: JsonValue
  ): Any? {
    // A parse error is not caught here and reaches the caller. JSON null gives a null message, and
    // so a null result.
    val message = adapter.fromJson(json.rawJson)
    return message?.mode
  }
}
