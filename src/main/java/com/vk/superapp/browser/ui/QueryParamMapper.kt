package com.vk.superapp.browser.ui

import android.net.Uri
import org.json.JSONObject

/**
 * A key of [params] as a url query parameter ("key=value"); null when its value is null.
 */
internal class QueryParamMapper(private val params: JSONObject) : (String) -> String? {
    override fun invoke(key: String): String? =
        params.opt(key)?.takeIf { it != JSONObject.NULL }?.let { "${Uri.encode(key)}=${Uri.encode(it.toString())}" }
}
