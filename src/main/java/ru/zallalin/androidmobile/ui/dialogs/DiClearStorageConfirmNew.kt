/*
 * Shows a confirmation popup built from the di_clear_store layout. It posts an analytics event
 * when the popup is created and another for each button tap. Delete calls onDiClearStorageConfirm
 * on the listener found in onAttach and then cancels the dialog, while Cancel only cancels. The
 * listener is set between onAttach and onDetach, and if none is found a Delete tap still logs and
 * closes the dialog.
 */
package ru.zallalin.androidmobile.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiClearStorageConfirm
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable

/**
 * The listener is the parent fragment, or else the activity, so it is found again when the system
 * recreates this fragment after a configuration change.
 */
class DiClearStorageConfirmNew : DialogFragment() {
    /**
     * Null when neither the parent fragment nor the context implements the interface, and null
     * again after onDetach.
     */
    private var diClearStorageConfirmListener: DiClearStorageConfirm.DiClearStorageConfirmListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a host fragment that implements the interface
        // gets the callback even when the activity also implements it.
        diClearStorageConfirmListener = parentFragment as? DiClearStorageConfirm.DiClearStorageConfirmListener
            ?: context as? DiClearStorageConfirm.DiClearStorageConfirmListener
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field means the fragment holds no reference to the host after it detaches.
        diClearStorageConfirmListener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext throws if the fragment is not attached.
        val builder = AlertDialog.Builder(requireContext())

        // One block object is shared by the show event and both click events.
        val block = BlockElement(BlockType.POPUP.nameString, BlockAttribute.DELETE_ALL_FILES.nameString, null)

        // This is posted each time the dialog is created, and that includes recreation after a
        // configuration change.
        App.repo.postStatShowPopup(block, App.referer_screen_info)

        // Inflate custom view
        val dialView: View = View.inflate(
            requireContext(), R.layout.di_clear_store, null
        )

        dialView.findViewById<ButtonCustomLoggerable>(R.id.btnCancel).setOnClickListener{
            App.repo.postStatClick(
                SampleElement(
                    ElementType.BUTTON.nameString,
                    ElementAttribute.CANCEL.nameString, null,
                    getString(R.string.cancel_button)), block, App.referer_screen_info
            )

            dialog?.cancel()
        }

        dialView.findViewById<ButtonCustomLoggerable>(R.id.btnDelete).setOnClickListener{
            App.repo.postStatClick(
                SampleElement(
                    ElementType.BUTTON.nameString,
                    ElementAttribute.DELETE.nameString, null,
                    getString(R.string.delete_button)), block, App.referer_screen_info
            )

            // The listener is called before cancel, so the host handles the confirmation while the
            // dialog is still attached.
            diClearStorageConfirmListener?.onDiClearStorageConfirm()

            dialog?.cancel()
        }

        builder.setView(dialView)

        // Create the AlertDialog object and return it
        return builder.create()
    }
}
