/*
 * Confirms deleting stored files and wraps the dialog in analytics. A popup view is reported when
 * the dialog is built, and a click is reported for each button, all tied to the same popup block.
 * The listener comes in through the constructor and is called only for delete; both buttons then
 * cancel the dialog.
 */
package ru.zallalin.androidmobile.ui.activities.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.databinding.DiClearStoreBinding
import ru.zallalin.androidmobile.localizationHelper

class DiClearStorageConfirm(private val diClearStorageConfirmListener: DiClearStorageConfirmListener) : DialogFragment() {
    private val viewBinding: DiClearStoreBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // One block is shared by the view event and both click events, so all three are logged
        // under the same popup.
        val block = BlockElement(BlockType.POPUP, BlockAttribute.DELETE_ALL_FILES)
        analytics.sendPopupView(block)
        viewBinding.btnCancel.setOnClickListener {
            // The logged text is the localized button label fetched at click time, not text read
            // from the view.
            analytics.sendClick(LoggerableElement(
                type = ElementType.BUTTON,
                attribute =  ElementAttribute.CANCEL,
                text = localizationHelper.getStringByResId(R.string.cancel_button)
            ), block)
            dialog?.cancel()
        }

        viewBinding.btnDelete.setOnClickListener {
            analytics.sendClick(LoggerableElement(
                type = ElementType.BUTTON,
                attribute =  ElementAttribute.DELETE,
                text = localizationHelper.getStringByResId(R.string.delete_button)
            ), block)
            // Runs after the click event is sent and before the dialog closes.
            diClearStorageConfirmListener.onDiClearStorageConfirm()
            // cancel rather than dismiss, so the dialog goes through its cancel path before it is
            // dismissed.
            dialog?.cancel()
        }
        // requireContext throws when the fragment has no context; the view passed in is the layout
        // root exposed by the binding.
        return AlertDialog.Builder(requireContext())
                .setView(viewBinding.dialogRemoveDownloadsRootLayout)
            .create()
    }

    interface DiClearStorageConfirmListener {
        fun onDiClearStorageConfirm()
    }
}
