/*
 * Shows a bottom sheet asking the user to confirm removing a download identified by a content id
 * stored in the arguments. Delete sends that id to the host listener and then dismisses; cancel
 * just dismisses with no callback.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.DialogRemoveDownloadConfirmBinding
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class DialogDownloadRemoveConfirm : BottomSheetDialogExpandedFragment(R.layout.dialog_remove_download_confirm) {

    companion object {
        const val EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID"

        fun newInstance(contentId: String?) =
            DialogDownloadRemoveConfirm().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CONTENT_ID, contentId)
                }
            }
    }

    interface Listener {
        fun onRemoveConfirm(contentId: String?)
    }

    private val contentID: String?
        get() = arguments?.getString(EXTRA_CONTENT_ID)

    private val viewBinding by viewBinding<DialogRemoveDownloadConfirmBinding>()

    private var listener: Listener? = null

    /**
     * The activity takes precedence over the parent fragment; if neither implements Listener,
     * delete only dismisses.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        // The callback runs before dismiss, while the fragment is still attached and listener is
        // set; a null id is passed through unchanged.
        viewBinding.deleteButton.setOnClickListener {
            listener?.onRemoveConfirm(contentID)
            dismiss()
        }
        viewBinding.cancelButton.setOnClickListener { dismiss() }
    }
}
