/*
 * Shows a bottom sheet where the user picks a download quality before a list of playback options
 * is downloaded. The rows come from the activity-scoped view model's stored download quality,
 * which defaults to HD, and the adapter reports each tap back into a field. On confirm, the pick
 * is saved to the view model and the host listener gets the content item, the parent and the
 * options list. Any other dismissal reports a cancel. A companion-level flag blocks a second show
 * until onDismiss clears it.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.DialogDownloadQualityConfirmBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter.DownloadVideoTrackItem
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class DialogDownloadQualitySeasonConfirm :
    BottomSheetDialogExpandedFragment(R.layout.dialog_download_quality_confirm),
    SettingsDownloadQualityAdapter.Listener {

    companion object {
        const val EXTRA_CONTENT_ITEM = "EXTRA_CONTENT_ITEM"
        const val EXTRA_PARENT_ITEM = "EXTRA_PARENT_ITEM"
        const val EXTRA_CONTENT_LIST_ITEMS = "EXTRA_CONTENT_LIST_ITEMS"

        // Shared by all instances so that only one such dialog is shown at a time
        private var isShowing = false

        /**
         * Arguments go into the bundle so they can be read back after recreation; the list is
         * copied because putParcelableArrayList needs an ArrayList.
         */
        fun newInstance(contentItem: ContentItem?, parent: ContentItem?, data: List<PlaybackOptions>) =
            DialogDownloadQualitySeasonConfirm().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CONTENT_ITEM, contentItem)
                    putParcelable(EXTRA_PARENT_ITEM, parent)
                    putParcelableArrayList(EXTRA_CONTENT_LIST_ITEMS, ArrayList(data))
                }
            }
    }

    /**
     * While the flag is set, a call returns without showing anything; only onDismiss clears the
     * flag.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing) return
        super.show(manager, tag)
        isShowing = true
    }

    interface Listener {
        fun onDownloadQualityConfirmed(
            contentItem: ContentItem?,
            parent: ContentItem?,
            data: List<PlaybackOptions>
        )
        fun onDownloadQualityCanceled()
    }

    private val viewBinding by viewBinding<DialogDownloadQualityConfirmBinding>()
    private val viewModel by activityViewModels<DownloadsContentViewModel>()

    /**
     * True only when dismissal comes from the confirm button, so onDismiss can tell confirm apart
     * from the close button, back press or an outside tap.
     */
    private var isSuccessDismiss = false
    /**
     * Starts from the observed quality and is then overwritten by each adapter tap, so confirm
     * saves the latest tap.
     */
    private var selected: VideoTrackItem? = null

    private var listener: Listener? = null

    private val item: ContentItem?
        get() = arguments?.getParcelable(EXTRA_CONTENT_ITEM)

    private val parent: ContentItem?
        get() = arguments?.getParcelable(EXTRA_PARENT_ITEM)

    private val items: List<PlaybackOptions>?
        get() = arguments?.getParcelableArrayList(EXTRA_CONTENT_LIST_ITEMS)

    /**
     * The activity is checked first; if neither the activity nor the parent fragment implements
     * Listener, listener stays null and both callbacks are silently skipped.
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

        setDialogBackground()

        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.channel_vertical_inner_space)
                )
            )
        }

        setQualitiesAdapter()

        viewBinding.confirmButton.setOnClickListener { onConfirmed() }
        viewBinding.closeButton.setOnClickListener { onCanceled() }
    }

    private fun setDialogBackground() {
        if (!resources.getBoolean(R.bool.is_tablet)) {
            viewBinding.container.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bottom_sheet_dialog_background_halfrounded_big_dark)
        } else {
            viewBinding.container.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bottom_sheet_dialog_background_rounded_big_dark)
        }
    }

    private fun setQualitiesAdapter() {
        // Each emission rebuilds the adapter and resets the pick. For example, a null stored
        // quality makes HD the pick, and only the HD row gets isSelected true, which also becomes
        // the adapter's initial selection.
        viewModel.downloadQuality.observe(viewLifecycleOwner) { quality ->
            selected = quality ?: VideoTrackItem.HD

            val items = VideoTrackItem.getAvailableDownloadQualitiesForDownload().map {
                DownloadVideoTrackItem(it, it == selected)
            }

            viewBinding.recyclerView.adapter =
                SettingsDownloadQualityAdapter(this, items.find { it.isSelected }, items)
        }
    }

    override fun onDownloadQualityClicked(item: DownloadVideoTrackItem) {
        selected = item.item
    }

    private fun onConfirmed() {
        selected?.let { viewModel.setDownloadQuality(it) }

        // If the list argument is missing, no confirm callback is sent, yet the flag below is
        // still set, so no cancel is reported either.
        items?.let { listener?.onDownloadQualityConfirmed(item, parent, it) }

        isSuccessDismiss = true
        dismiss()
    }

    private fun onCanceled() {
        isSuccessDismiss = false
        dismiss()
    }

    /**
     * Cancel is reported for every dismissal not marked by confirm; both flags are reset so the
     * next show and dismissal start fresh.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isSuccessDismiss) listener?.onDownloadQualityCanceled()
        isSuccessDismiss = false
        isShowing = false
    }
}
