/*
 * Shows a bottom sheet that asks how to cancel a season download. The content item travels in the
 * arguments bundle and is read back on each click. The callback target is found in onAttach, first
 * from the host context and then from the parent fragment, and is cleared in onDetach. The two
 * delete buttons report the choice through the keepExist flag before dismissing, while resume only
 * dismisses.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.databinding.DialogCancelDownloadSeasonBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment

class DialogCancelDownloadSeason :
    BottomSheetDialogExpandedFragment(R.layout.dialog_cancel_download_season) {

    companion object {

        const val EXTRA_CONTENT_ITEM = "EXTRA_CONTENT_ITEM"

        /**
         * A null item is stored as is, so the listener can receive null from getItem.
         */
        fun newInstance(item: ContentItem?): DialogCancelDownloadSeason {
            val fragment = DialogCancelDownloadSeason()
            val args = Bundle()
            args.putParcelable(EXTRA_CONTENT_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewBinding: DialogCancelDownloadSeasonBinding by viewBinding()

    private var listener: Listener? = null

    interface Listener {
        fun onCancelDownloadSeason(item: ContentItem?, keepExist: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host implements Listener, it wins over the parent fragment; if neither does, the
        // buttons only dismiss.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops clicks from calling a host this fragment is no longer
        // attached to.
        listener = null
    }

    private fun getItem(): ContentItem? = arguments?.getParcelable(EXTRA_CONTENT_ITEM)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))

        viewBinding.run {
            deleteAndKeepButton.setOnClickListener {
                // keepExist is true here, while deleteAllButton passes false for the same item.
                listener?.onCancelDownloadSeason(getItem(), true)
                dismiss()
            }

            deleteAllButton.setOnClickListener {
                listener?.onCancelDownloadSeason(getItem(), false)
                dismiss()
            }

            resumeButton.setOnClickListener {
                dismiss()
            }
        }
    }

}
