package com.vk.core.extensions

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)

/**
 * The uri with the query parameter [key] set to [value], in place of any it had.
 */
fun Uri.setQp(key: String, value: String): Uri {
    val builder = buildUpon().clearQuery()
    queryParameterNames.filter { it != key }.forEach { name ->
        getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.appendQueryParameter(key, value).build()
}
