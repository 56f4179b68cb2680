package ru.zallalin.androidmobile.ui.activities.main.my_start.dialogs

import android.app.Dialog
import android.os.Bundle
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
 * Confirmation popup for removal; the title comes from titleRes and confirming calls the listener.
 * Constructor arguments are not kept in the arguments bundle, so they are only available on an
 * instance created through this constructor.
 */
class DialogRemoveConfirm(
    private val titleRes: Int,
    private val listener: IDialogCWRemoveConfirmListener
): DialogFragment() {

    interface IDialogCWRemoveConfirmListener {
        fun onCWRemoveConfirm()
    }

    /**
     * The buttons exist only once the dialog is shown, so their colour is set here rather than in
     * onCreateDialog; the safe casts allow for a missing dialog.
     */
    override fun onStart() {
        super.onStart()
        val color = ContextCompat.getColor(requireContext(), R.color.textIconPrimary)
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
    }

    /**
     * The popup view is logged each time the dialog is built, and both button clicks are reported
     * against the same block.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val blockable = BlockElement(
            blockType = BlockType.POPUP,
            blockAttribute = BlockAttribute.DELETE_PRODUCT
        )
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
                // The listener runs before the dialog is closed, so it is called while the dialog
                // is still attached.
                listener.onCWRemoveConfirm()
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
}
