package com.dorsaren.core.webview

import com.squareup.moshi.Moshi

/**
 * A value that is sent to the script as JSON.
 */
interface JsonRepresented {
    fun toJson(moshi: Moshi): String
}
