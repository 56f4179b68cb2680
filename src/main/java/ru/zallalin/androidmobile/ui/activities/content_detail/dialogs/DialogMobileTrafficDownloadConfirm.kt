/*
 * Shows a two-button dialog for a content item. onCreateDialog inflates the layout, sends a
 * popup-view analytics event tagged with the item's identifiers, and wraps the view in an
 * AlertDialog. The positive button notifies the listener to open app settings and then cancels.
 * The negative button only cancels.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.databinding.DialogMobileTrafficDownloadConfirmBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.DialogFragmentBasic

/**
 * content is used only to tag the analytics event. listener is optional, so the positive button
 * may just close the dialog.
 */
class DialogMobileTrafficDownloadConfirm(
    val content: ContentItem?,
    private val listener: DialogMobileTrafficDownloadConfirmListener? = null,
) : DialogFragmentBasic() {

    interface DialogMobileTrafficDownloadConfirmListener {
        fun onOpenAppSettings()
    }

    private val viewBinding: DialogMobileTrafficDownloadConfirmBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The event is sent from onCreateDialog, so it fires each time the dialog is created.
        viewBinding.root.getElementBlock().apply {
            setContent(
                content?.uid,
                content?._cls,
                content?._id
            )
            analytics.sendPopupView(this)
        }

        viewBinding.positiveButton.setOnClickListener {
            listener?.onOpenAppSettings()
            // The listener is notified before the dialog is cancelled.
            dialog?.cancel()
        }
        viewBinding.negativeButton.setOnClickListener {
            dialog?.cancel()
        }

        return AlertDialog.Builder(requireContext())
            .setView(viewBinding.root)
            .create()
    }
}
