/*
 * Shows a confirmation dialog for removing a profile. It logs a popup view when the dialog is
 * built and a click event for each button. Only the positive button notifies a Listener, taken
 * from the host activity or the parent fragment. The listener is captured in onAttach and cleared
 * in onDetach, so the callback reaches a host only while the fragment is attached.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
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

class DialogProfileRemove : DialogFragment() {

    private var listener: Listener? = null

    interface Listener {
        fun onProfileRemoveConfirm()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) listener = context
        // This check runs after the context check, so if both the activity and the parent fragment
        // implement Listener, the parent fragment wins.
        if (parentFragment is Listener) listener = parentFragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, a late button press reaches no host because the call below is null-safe.
        listener = null
    }


    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // The same block element goes into both click events, tying each click to this popup.
        val element = BlockElement(BlockType.POPUP, BlockAttribute.PROFILE_DELETE)
        analytics.sendPopupView(element)
        return AlertDialog.Builder(requireContext())
            .setTitle(localizationHelper.getStringByResId(R.string.dialog_profile_remove_title))
            .setPositiveButton(localizationHelper.getStringByResId(R.string.delete_button)) { di: DialogInterface, _ ->
                analytics.sendClick(
                    LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.DELETE,
                        text = context?.getString(R.string.delete_button)
                    ), element
                )
                // If no host implements Listener, confirming only logs the click and dismisses.
                listener?.onProfileRemoveConfirm()
                di.dismiss()
            }
            .setNegativeButton(localizationHelper.getStringByResId(R.string.device_remove_cancel_button)) { di: DialogInterface, _ ->
                analytics.sendClick(
                    LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.KEEP,
                        text = context?.getString(R.string.device_remove_cancel_button)
                    ), element
                )
                // Cancelling logs the KEEP click and closes the dialog without notifying the
                // listener.
                di.dismiss()
            }
            .create()
    }
}
