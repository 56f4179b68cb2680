/*
 * Bottom sheet in which the user picks a download quality and then confirms or cancels. It reads
 * the current quality from the activity-scoped DownloadsContentViewModel and lists the available
 * qualities with that one marked. Taps only move the mark inside the dialog, and the view model is
 * written only on confirm. The listener given to newInstance hears about a confirm, or about a
 * cancel on any other dismiss. A companion flag blocks a second show until onDismiss clears it.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.DialogDownloadQualityConfirmBinding
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

class DialogDownloadQualityConfirm : BottomSheetDialogFragment() {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance in the process; show sets it
         * and onDismiss clears it.
         */
        private var isShowing: Boolean = false

        /**
         * The listener is a plain field, not a fragment argument, so a dialog recreated by the
         * framework through the no-arg constructor has a null listener.
         */
        fun newInstance(listener: IDialogDownloadQualityConfirmListener) = DialogDownloadQualityConfirm().apply {
            this.listener = listener
        }
    }

    private var listener: IDialogDownloadQualityConfirmListener? = null
    /**
     * Lets onDismiss tell a confirm apart from the close button or any other dismissal.
     */
    private var isSuccessDismiss = false
    /**
     * BIND attaches to the view already inflated in onCreateView, which is why that method
     * inflates the same layout.
     */
    private val viewBinding by viewBinding<DialogDownloadQualityConfirmBinding>(CreateMethod.BIND)
    private val viewModel by activityViewModels<DownloadsContentViewModel>()

    /**
     * Stays null until the observer sets it from the view model, then follows each tap.
     */
    var selected: VideoTrackItem? = null

    interface IDialogDownloadQualityConfirmListener {
        fun onDownloadQualityConfirmed()
        fun onDownloadQualityCanceled()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A repeated call while a dialog is up returns silently instead of adding a second sheet.
        if (isShowing) {
            return
        }
        super.show(manager, tag)
        isShowing = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the listener is null, so any later confirm or cancel callback is skipped.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_download_quality_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                BotInnerDividerDecorator(
                    context,
                    R.drawable.layer_decorator_support
                )
            )
            // With no animator, the notifyItemChanged calls below redraw rows without a change
            // animation.
            itemAnimator = null
        }

        setQualitiesAdapter()

        viewBinding.confirmButton.setOnClickListener {
            onConfirmed()
        }

        viewBinding.closeButton.setOnClickListener {
            onCanceled()
        }
    }

    private fun setQualitiesAdapter() {
        // Runs again on every new value, rebuilding the list and the adapter and resetting
        // selected, so a tap that has not been confirmed is discarded.
        viewModel.downloadQuality.observe(viewLifecycleOwner) {
            // No stored quality means HD is shown as the default choice.
            selected = it ?: VideoTrackItem.HD
            val qualityItems = VideoTrackItem.getAvailableDownloadQualities().map { quality ->
                SettingsDownloadQualityAdapter.DownloadVideoTrackItem(quality, quality == selected)
            }

            with(viewBinding.recyclerView) {
                adapter = SettingsDownloadQualityAdapter(
                    object :
                        SettingsDownloadQualityAdapter.Listener {
                        override fun onDownloadQualityClicked(item: SettingsDownloadQualityAdapter.DownloadVideoTrackItem) {
                            // Keeps a single mark: with index 0 marked and index 2 tapped, 0 is
                            // cleared, 2 is set and both rows are redrawn.
                            val previous = qualityItems.indexOfFirst { videoItem -> videoItem.isSelected }
                            val new = qualityItems.indexOf(item)

                            if (previous != -1) {
                                qualityItems[previous].isSelected = false
                            }

                            qualityItems[new].isSelected = true

                            this@with.adapter?.notifyItemChanged(previous)
                            this@with.adapter?.notifyItemChanged(new)

                            selected = item.item
                        }
                    },
                    qualityItems.firstOrNull { it.isSelected },
                    qualityItems,
                )
            }
        }
    }

    private fun onConfirmed() {
        // Only a confirm writes the quality back; the flag is set so that onDismiss does not also
        // report a cancel.
        selected?.let { viewModel.setDownloadQuality(it) }
        listener?.onDownloadQualityConfirmed()

        isSuccessDismiss = true
        dismiss()
    }

    private fun onCanceled() {
        isSuccessDismiss = false
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Every way of closing ends here; both flags are reset so the next instance can be shown
        // and starts as a cancel.
        if (!isSuccessDismiss) {
            listener?.onDownloadQualityCanceled()
        }

        isSuccessDismiss = false
        isShowing = false
    }
}
