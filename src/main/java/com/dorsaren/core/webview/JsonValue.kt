package com.dorsaren.core.webview

/**
 * JSON text received from the script, parsed by the handler that takes it.
 */
class JsonValue(val rawJson: String) {
    override fun toString() = rawJson
}
