package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement

/**
 * Asks to rate the app in the store (the film card offers it after hours of watching); each time
 * it is shown counts in the stored times shown.
 */
class DiRate : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        App.repo.postStatShowPopup(BlockElement(BlockType.POPUP, BlockAttribute.RATE_APP), App.referer_screen_info)
        App.sp.setRateWasShowedTimes(App.sp.rateWasShowedTimes + 1)

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_button) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${requireContext().packageName}")))
            }
            .setNegativeButton(R.string.close_button, null)
            .create()
    }
}
