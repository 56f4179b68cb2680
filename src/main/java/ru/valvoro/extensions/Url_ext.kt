package ru.valvoro.extensions

import tv.valvoro.ads.utils.BracketResolver

/**
 * Puts each value in place of its "{{key}}" macro; a key may be given with or without braces.
 */
fun String.processMustaches(values: Map<String, String>?): String =
    values.orEmpty().entries.fold(this) { url, (key, value) ->
        url.replace(if (key.startsWith("{{")) key else "{{$key}}", value, ignoreCase = true)
    }

/**
 * Puts each value in place of its "[KEY]" macro; a key may be given with or without brackets.
 */
fun String.processBrackets(values: Map<String, String>?): String =
    values.orEmpty().entries.fold(this) { url, (key, value) ->
        url.replace(if (key.startsWith("[")) key else "[$key]", value, ignoreCase = true)
    }

/**
 * Mustaches first, then brackets.
 */
fun String.prepareUrl(mustaches: Map<String, String>?, brackets: Map<String, String>?): String =
    processMustaches(mustaches).processBrackets(brackets)

/**
 * Fills the macros the SDK knows itself: the slot length in seconds, the advertising id and the
 * media play head; an unknown value leaves its parameter empty.
 */
fun String.prepareUrlWithParams(slotLengthSec: Long?, gaid: String?): String = processBrackets(
    mapOf(
        "[BREAKMAXDURATION]" to (slotLengthSec?.toString() ?: ""),
        "[IFA]" to (gaid ?: ""),
        BracketResolver.MEDIA_PLAY_HEAD to BracketResolver.mediaPlayHeadTs.takeIf { it >= 0 }?.toString().orEmpty()
    )
)

/**
 * Drops query parameters whose value is empty: "a?x=&y=1" gives "a?y=1", "a?x=" gives "a".
 */
fun String.clearEmptyParams(): String {
    val fragmentStart = indexOf('#').takeIf { it >= 0 } ?: length
    val queryStart = indexOf('?').takeIf { it in 0 until fragmentStart } ?: return this
    val params = substring(queryStart + 1, fragmentStart).split('&')
        .filter { it.isNotEmpty() && !it.endsWith("=") }
    val query = if (params.isEmpty()) "" else params.joinToString("&", prefix = "?")
    return substring(0, queryStart) + query + substring(fragmentStart)
}

/** Decodes the URL's %-escaped symbols (e.g. an outer link's nested address). */
fun String.decodeUrlSymbols(): String = java.net.URLDecoder.decode(this, "UTF-8")
