package ru.valvoro.ctc_android_adsdk

import android.app.AlertDialog
import android.content.Context

/**
 * $ AdSiteConfirmDialog
 *
 * Asks the user whether to go to the ad site and passes the answer to [onResult]
 */
internal class AdSiteConfirmDialog(private val context: Context) : (((Boolean) -> Unit) -> Unit) {
    /**
     * onResult is called only when a button is pressed; dismissing the dialog another way, such as
     * back or an outside tap, never calls it.
     */
    override fun invoke(onResult: (Boolean) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.go_to_ad_site)
            .setPositiveButton(R.string.ad_dialog_positive) { _, _ -> onResult(true) }
            .setNegativeButton(R.string.ad_dialog_negative) { _, _ -> onResult(false) }
            .create()
            .show()
    }
}
