/*
 * Shows a cancelable two-item list dialog, and the chosen item copies either the token or the
 * advertiser info to the system clipboard. The item's index is matched against the TOKEN and
 * ADVERTISER_INFO constants to pick which string is copied.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import ru.valvoro.ctc_android_adsdk.R

class AdTuneDialog(
    var context: Context,
    private val token: String,
    private val advertiserInfo: String
) {
    /**
     * Looked up once at construction; if the lookup gives null, every copy quietly does nothing.
     */
    private val clipboard: ClipboardManager? =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

    private fun copyToClipboard(data: String) {
        // The same string serves as both the clip's label and its text.
        ClipData.newPlainText(data, data).also {
            clipboard?.setPrimaryClip(it)
        }
    }
    fun build(): Dialog =
        AlertDialog.Builder(context).setItems(
            arrayOf(
                context.getString(R.string.copy_token),
                context.getString(R.string.advertiser_information)
            )
        ) { _, which ->
            when (which) {
                TOKEN -> copyToClipboard(token)
                ADVERTISER_INFO -> copyToClipboard(advertiserInfo)
            }
        }.setCancelable(true).create()

    /**
     * These values must match the order of the items array in build.
     */
    companion object {
        const val TOKEN = 0
        const val ADVERTISER_INFO = 1
    }
}
