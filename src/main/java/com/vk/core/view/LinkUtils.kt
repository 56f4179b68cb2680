/*
 * Helpers for link handling: opening tel: links in the system dialer, and a two-item dialog
 * offering to open or copy a link. The dialog builds parallel label and id lists so that the
 * clicked index can be mapped back to an action id in handleLinkAction. Opening is left to the
 * caller's listener, while copying is done here.
 */
package com.vk.core.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.ClipboardManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.vk.core.links.R

object LinkUtils {

    /**
     * Open url in external dialer if it is possible
     *
     * @param telUrl link starting with "tel:"
     * @return true if telUri scheme is "tel" otherwise return false
     */
    fun openDialerIfAvailable(context: Context, telUrl: String): Boolean {
        // The prefix check is case-sensitive, so "TEL:123" returns false without being parsed.
        if (!telUrl.startsWith("tel:")) {
            return false
        }
        return openDialerIfAvailable(context, Uri.parse(telUrl))
    }

    /**
     * Returns true for every tel URI, even when no dialer starts and only a toast is shown, so
     * true means the link was handled here rather than that a call screen opened; any other scheme
     * returns false with no side effects.
     */
    fun openDialerIfAvailable(context: Context, telUri: Uri): Boolean {
        if (telUri.scheme != "tel") {
            return false
        }
        val intent = Intent(Intent.ACTION_DIAL, telUri)
        // The dialer is started only if the device reports telephony and some activity resolves
        // ACTION_DIAL; if either check fails the toast is shown instead.
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) &&
            intent.resolveActivity(context.packageManager) != null
        ) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.tel_link_cant_be_opened, Toast.LENGTH_SHORT).show()
        }
        return true
    }

    fun showSimpleLinkMenu(ctx: Context, link: String?, openListener: () -> Unit) {
        val items = ArrayList<String>()
        val ids = ArrayList<String>()

        // Labels and ids are added in pairs so that items[i] and ids[i] describe the same action,
        // which is how the dialog's click index is turned back into an id.
        items.add(ctx.getString(R.string.vk_open))
        ids.add("open")
        items.add(ctx.getString(R.string.vk_copy))
        ids.add("copy")

        AlertDialog.Builder(ctx)
            .setTitle(link)
            .setItems(items.toTypedArray()) { dialog, which -> handleLinkAction(ids, openListener, ctx, link, dialog, which) }
            .show()
    }

    private fun handleLinkAction(
        actions: ArrayList<String>,
        openListener: () -> Unit,
        ctx: Context,
        link: String?,
        dialog: DialogInterface,
        which: Int
    ) {
        val id = actions[which]

        when (id) {
            "open" -> openListener()
            "copy" -> {
                // The clipboard service object is an android.content.ClipboardManager, a subclass
                // of the text variant cast to here, so setting text stores the link as plain text.
                val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = link
                Toast.makeText(ctx, R.string.vk_text_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
