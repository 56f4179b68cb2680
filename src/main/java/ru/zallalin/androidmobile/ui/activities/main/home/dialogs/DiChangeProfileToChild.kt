/*
 * Shows a confirmation alert before switching to a child profile, and reports the popup view and
 * both button clicks to analytics under one block element. newInstance stores the caller's
 * callback on the fragment. The positive button logs its click, calls the callback and dismisses.
 * The negative button logs its click and only dismisses. onStart recolors both buttons once the
 * dialog is on screen.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.localizationHelper

class DiChangeProfileToChild : DialogFragment() {


    /**
     * Set only through newInstance; while it is null, confirming just logs the click and closes
     * the dialog.
     */
    private var listener: IDialogChangeToChild? = null

    companion object {
        fun newInstance(listener: IDialogChangeToChild): DiChangeProfileToChild {
            return DiChangeProfileToChild().apply { this.listener = listener }
        }
    }

    override fun onStart() {
        super.onStart()
        // super.onStart() has already shown the AlertDialog, so getButton returns real buttons
        // here; before show they are null. The as? cast and ?. calls skip recoloring if the dialog
        // is not an AlertDialog.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)

        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        // One block instance is shared by the view event and both click events, so all three are
        // reported against the same popup.
        val block = BlockElement(BlockType.POPUP, BlockAttribute.CHANGE_PROFILE_TO_CHILD)
        analytics.sendPopupView(block)
        // Set up the buttons
        builder.setMessage(localizationHelper.getStringByResId(R.string.change_profile_for_child_warning_copyright))
            .setTitle(localizationHelper.getStringByResId(R.string.start_for_childred_title_copyright))
            .setPositiveButton(localizationHelper.getStringByResId(R.string.goto_button)) { dialog, _ ->
                analytics.sendClick(LoggerableElement(type = ElementType.BUTTON, attribute = ElementAttribute.TO_CHILD_PROFILE, text = localizationHelper.getStringByResId(R.string.goto_button)), block)
                // Runs after the click is logged and before the dialog closes.
                listener?.onProfileChangeToChild()
                dialog?.dismiss()
            }
            .setNegativeButton(localizationHelper.getStringByResId(R.string.cancel_button)) { dialog, _ ->
                analytics.sendClick(LoggerableElement(type = ElementType.BUTTON, attribute = ElementAttribute.CANCEL, text = localizationHelper.getStringByResId(R.string.cancel_button)), block)
                dialog?.dismiss()
            }

        return builder.create()
    }

    /**
     * Implemented by the caller that passes itself to newInstance.
     */
    interface IDialogChangeToChild {
        fun onProfileChangeToChild()
    }
}
