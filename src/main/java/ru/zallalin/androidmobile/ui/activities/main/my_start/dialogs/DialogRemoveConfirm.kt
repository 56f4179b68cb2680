/*
 * Shows a two-button confirmation dialog before an item is removed and sends popup and click
 * events to analytics. newInstance is the entry point: it stores the title resource and the item
 * in the arguments. onAttach then finds the listener in the parent fragment. onCreateDialog builds
 * the AlertDialog, and onStart recolours its buttons once the dialog is shown. Confirming passes
 * the stored item back to the listener; both buttons close the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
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

/**
 * Confirmation popup for removal; the title comes from titleRes and confirming calls the listener
 * with the item to remove. The title and the item travel in the arguments and the listener is the
 * parent fragment, so all are found again when the system recreates the fragment.
 */
class DialogRemoveConfirm : DialogFragment() {

    /**
     * Receives the item given to newInstance; it can be null if the arguments lack it.
     */
    interface IDialogCWRemoveConfirmListener {
        fun onCWRemoveConfirm(item: Parcelable?)
    }

    private var listener: IDialogCWRemoveConfirmListener? = null

    /**
     * requireArguments throws when no arguments were set, so the dialog must be made through
     * newInstance.
     */
    private val titleRes: Int
        get() = requireArguments().getInt(EXTRA_TITLE_RES)

    private val item: Parcelable?
        get() = arguments?.getParcelable(EXTRA_ITEM)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the parent fragment is missing or does not implement the interface, the listener
        // stays null and confirming only closes the dialog.
        listener = parentFragment as? IDialogCWRemoveConfirmListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the dialog does not keep a reference to the parent after leaving it.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, which shows the dialog; the buttons exist only from then
        // on, so recolouring them earlier would find nothing.
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val blockable = BlockElement(
            blockType = BlockType.POPUP,
            blockAttribute = BlockAttribute.DELETE_PRODUCT
        )
        // Sent on each dialog build, so a recreated dialog reports another popup view.
        analytics.sendPopupView(blockable)

        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())
        builder
            .setTitle(localizationHelper.getStringByResId(titleRes))
            .setPositiveButton(localizationHelper.getStringByResId(R.string.remove_button)) { dialog, _ ->
                analytics.sendClick(
                    element = LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.DELETE,
                        text = localizationHelper.getStringByResId(R.string.delete_button)
                    ),
                    block = blockable
                )
                // The item is read from the arguments at tap time, so it survives recreation of
                // the fragment.
                listener?.onCWRemoveConfirm(item)
                dialog.cancel()
            }
            .setNegativeButton(localizationHelper.getStringByResId(R.string.cancel_button)) { dialog, _ ->
                analytics.sendClick(
                    element = LoggerableElement(
                        type = ElementType.BUTTON,
                        attribute = ElementAttribute.CANCEL,
                        text = localizationHelper.getStringByResId(R.string.cancel_button)
                    ),
                    block = blockable
                )
                dialog.cancel()
            }
        return builder.create()
    }

    companion object {
        private const val EXTRA_TITLE_RES = "EXTRA_TITLE_RES"
        private const val EXTRA_ITEM = "EXTRA_ITEM"

        /**
         * The item must be Parcelable so it can be stored in the arguments Bundle.
         */
        fun newInstance(titleRes: Int, item: Parcelable) =
            DialogRemoveConfirm().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_TITLE_RES, titleRes)
                    putParcelable(EXTRA_ITEM, item)
                }
            }
    }
}
