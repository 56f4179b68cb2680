package ru.valvoro.extensions

import android.content.Context
import android.webkit.WebView

fun Context.px2Dp(px: Int): Float = px / resources.displayMetrics.density

/**
 * Runs a script in the page; the result is dropped.
 */
fun WebView.executeJs(js: String) {
    post { evaluateJavascript(js, null) }
}
