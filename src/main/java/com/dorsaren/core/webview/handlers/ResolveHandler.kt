package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonValue

/**
 * Turns the script's answer to a request that was sent to it into the value its sender waits for.
 *
 * @param params what the sender stored with the request
 */
internal interface ResolveHandler {
    operator fun invoke(params: Any?, json: JsonValue): Any?
}
