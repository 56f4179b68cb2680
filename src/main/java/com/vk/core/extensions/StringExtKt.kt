/*
 * String and CharSequence helpers: null and empty conversions, case changes in the default locale,
 * and parsing that falls back to null, zero or an empty JSON object instead of throwing. Also
 * covers URL decoding with a retry, a colored span over a whole string, and HTML entity
 * replacement. replaceHTML lazily compiles one shared pattern and feeds each match to doReplace.
 * Its result goes through Matcher.appendReplacement, so backslash and dollar output is escaped
 * there.
 */
package com.vk.core.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

const val ELLIPSIS = "\u2026" // Ellipsis - "..."
const val FIRST_EMOJI = "\uD83D\uDE01" // Smile

fun String.ellipsize() = this + ELLIPSIS

fun String?.nullToEmpty(): String = this ?: ""

fun String?.emptyToNull(): String? = if (isNullOrEmpty()) null else this

fun CharSequence?.emptyToNull(): CharSequence? = if (isNullOrEmpty()) null else this

fun String.firstCharToUpper(): String {
    return if (isNotEmpty()) substring(0, 1).uppercase(Locale.getDefault()) + substring(1) else this
}

/**
 * Counts newline characters, not lines: "a\nb" gives 1 and a string with no newline gives 0.
 */
fun String.getLinesCount(): Int {
    var count = 0
    for (i in indices) {
        count += if (this[i] == '\n') 1 else 0
    }
    return count
}

fun String.removeZeroWidthSpaces(): String {
    return this.replace("\u200b", "")
}

/** Уберет все пустые переводы строк. */
fun String.removeEmptyNewLines(): String {
    //Убираем спейсы перед символом новой строки.
    val result = this.replace("\\s+\n".toRegex(), "\n")
    //Убираем пробелы после символа новой строки.
    return result.replace("\n\\s+".toRegex(), "\n")
        .replace("\n+".toRegex(), "\n")
        .trim()
}


fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()

@Throws(UnsupportedEncodingException::class)
fun String.urlDecode(): String {
    return try {
        URLDecoder.decode(this, Charsets.UTF_8.displayName())
    } catch (e: IllegalArgumentException) {
        // A malformed escape such as "100%" makes the first decode throw, so every '%' is escaped
        // to "%25" and comes out literally. In this retry valid escapes stay encoded too: "%20"
        // becomes "%2520" and decodes back to "%20".
        URLDecoder.decode(replace("%", "%25"), Charsets.UTF_8.displayName())
    }
}

fun String.toLowerCaseDefault() = lowercase(Locale.getDefault())

fun String.toUpperCaseDefault() = uppercase(Locale.getDefault())

fun String.toUpperCaseIfNeeded(needed: Boolean) = if (needed) uppercase(Locale.getDefault()) else this

/**
 * Returns null for any text that Integer.parseInt rejects, including "", " 1" and values beyond
 * Int range.
 */
fun String.toIntNullableSafe(): Int? = try {
    Integer.parseInt(this)
} catch (e: NumberFormatException) {
    null
}

fun String?.toIntSafe(): Int = try {
    // The !! on null throws NullPointerException, which the Throwable catch turns into 0, the same
    // as for unparseable text.
    Integer.parseInt(this!!)
} catch (ex: Throwable) {
    0
}

/**
 * Invalid JSON gives a new empty JSONObject, so callers cannot tell it from the input "{}".
 */
fun String.toJsonSafe(): JSONObject = try {
    JSONObject(this)
} catch (e: JSONException) {
    JSONObject()
}

fun String.toLongNullableSafe() = try {
    toLong()
} catch (e: NumberFormatException) {
    null
}

fun String?.toLongSafe() = try {
    this!!.toLong()
} catch (ex: Throwable) {
    0L
}

fun String.foregroundSpan(@ColorInt color: Int): SpannableStringBuilder =
    SpannableStringBuilder(this).apply {
        val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        // The span covers 0 until length, and exclusive-exclusive flags keep text inserted later
        // at either edge uncolored.
        setSpan(
            ForegroundColorSpan(color),
            0,
            length,
            flag
        )
    }

/**
 * Set on first use by replaceHTML; if two threads race, both compile the same pattern and the last
 * write stays.
 */
@Volatile
private var entitiesPtn: Pattern? = null

@WorkerThread
fun String?.replaceHTML(): String {
    if (this == null) return ""
    // Each "<br>" becomes the two characters backslash and 'n', not a newline.
    val r = replace("<br>", "\\n")
    val sb = StringBuffer()
    if (entitiesPtn == null) entitiesPtn = Pattern.compile("&(#?[a-zA-Z0-9]+);")
    val m = entitiesPtn!!.matcher(r)
    // Each "&name;" or "&#digits;" match is swapped for doReplace's result; appendTail below
    // copies the text after the last match.
    while (m.find()) {
        m.appendReplacement(sb, doReplace(m))
    }
    m.appendTail(sb)
    return sb.toString()
}

@WorkerThread
private fun doReplace(m: Matcher): String {
    // Group 1 is the text between '&' and ';', for example "#65" or "amp", and always exists after
    // a match.
    val entity = m.group(1)
        ?: throw IllegalStateException("Should not be null!")
    // numeric
    return if (entity.startsWith("#")) {
        // Parsed as decimal, so "&#65;" gives 'A'. A hex form like "&#x41;" also matches the
        // pattern, but parseInt throws here and replaceHTML fails with it.
        val code = Integer.parseInt(entity.substring(1))
        val c = code.toChar()
        when (c) {
            '\\' -> "\\\\\\\\"
            '"' -> "\\\\\""
            '$' -> "\\\$"
            else -> {
                // Control characters such as "&#10;" are dropped rather than inserted.
                if (Character.isISOControl(c)) {
                    ""
                } else {
                    c.toString()
                }
            }
        }
    } else if ("gt".equals(entity, ignoreCase = true)) {
        ">"
    } else if ("lt".equals(entity, ignoreCase = true)) {
        "<"
    } else if ("amp".equals(entity, ignoreCase = true)) {
        "&"
    } else if ("quot".equals(entity, ignoreCase = true)) {
        "\\\\\""
    } else if ("ndash".equals(entity, ignoreCase = true)) {
        "-"
    }
    else {
        "?"
    }
}
