/*
 * Asks the user to confirm a switch to a child profile and posts analytics for the popup and for
 * whichever button is pressed. On confirmation it calls the listener given to newInstance. The
 * listener is held only in a field that newInstance sets, so without it the confirm button just
 * logs and dismisses. onStart recolors both buttons from the theme once the dialog is shown.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue

import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement

class DiChangeProfileToChild: DialogFragment() {
    private var listener: IDialogChangeToChild? = null

    override fun onStart() {
        // super.onStart shows the dialog, and the AlertDialog's buttons are looked up only after
        // that, so the recoloring must follow this call.
        super.onStart()

        val typedValue = TypedValue()
        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // color itself and not a resource id.
        requireActivity().theme.resolveAttribute(R.attr.txtDialogButtonColor, typedValue, true)
        val color = typedValue.data

        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)

        // The same block object goes into the show event and both click events, which ties each
        // click to this popup.
        val block = BlockElement(BlockType.POPUP.nameString, BlockAttribute.CHANGE_PROFILE_TO_CHILD.nameString, null)

        App.repo.postStatShowPopup(block, App.referer_screen_info)

        builder.setMessage(R.string.change_profile_for_child_warning)
            .setTitle(R.string.start_for_childred_title)
            .setPositiveButton(R.string.goto_button
            ) { di, _ ->
                App.repo.postStatClick(
                    SampleElement(
                        ElementType.BUTTON.nameString,
                        ElementAttribute.TO_CHILD_PROFILE.nameString, null,
                        getString(R.string.goto_button)
                    ), block, App.referer_screen_info
                )

                // The listener runs before the dismiss, while the dialog is still showing.
                listener?.onProfileChangeToChild()

                di?.dismiss()
            }
            .setNegativeButton(R.string.cancel_button
            ) { di, _ ->
                App.repo.postStatClick(
                    SampleElement(
                        ElementType.BUTTON.nameString,
                        ElementAttribute.CANCEL.nameString, null,
                        getString(R.string.cancel_button)
                    ), block, App.referer_screen_info
                )

                di?.dismiss()
            }
        // Create the AlertDialog object and return it
        return builder.create()
    }

    /**
     * Its method is called only from the positive button.
     */
    interface IDialogChangeToChild{
        fun onProfileChangeToChild()
    }

    companion object{
        /**
         * The listener is stored in this instance's field and not in the fragment's arguments.
         */
        fun newInstance(listener: IDialogChangeToChild): DiChangeProfileToChild {
            val fragment = DiChangeProfileToChild()
            fragment.listener = listener
            return fragment
        }
    }
}
