/*
 * Builds an alert dialog with a title, message and close button whose texts come from
 * localizationHelper. Once the dialog is started, its positive button's text is recolored.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class DiSettingsLanguage : DialogFragment(){

    override fun onStart() {
        super.onStart()
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        // The cast relies on onCreateDialog returning an AlertDialog, and the button is fetched
        // here because the AlertDialog creates its buttons only when it is shown.
        val alertDialog = dialog as AlertDialog?
        val positiveButton = alertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(localizationHelper.getStringByResId(R.string.dialog_onboarding_language_default_disabled_title))
            .setMessage(localizationHelper.getStringByResId(R.string.dialog_onboarding_language_default_disabled_description))
            .setPositiveButton(localizationHelper.getStringByResId(R.string.close_button)) { d, id ->
                d?.cancel()
            }
        return builder.create()
    }
}
