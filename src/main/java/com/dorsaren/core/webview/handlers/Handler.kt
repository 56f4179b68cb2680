package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.JsonValue
import kotlinx.coroutines.flow.Flow

/**
 * Handles a method that the script calls; each emitted result is resolved back to the script.
 */
interface Handler {
    operator fun invoke(json: JsonValue): Flow<JsonRepresented>
}
