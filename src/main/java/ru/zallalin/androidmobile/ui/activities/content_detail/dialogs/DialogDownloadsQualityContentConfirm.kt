/*
 * A bottom-sheet dialog lets the user pick a download quality for one content item, then confirm
 * or cancel. newInstance puts the item, its parent and the playback options into the fragment
 * arguments. The current quality comes from the activity-scoped DownloadsContentViewModel, and
 * each new value rebuilds the list adapter. Taps in the list change only a pending selection,
 * which is written back to the view model on confirm. The outcome goes to the host activity or
 * parent fragment, and onDismiss reports a cancel for every dismissal not marked as a
 * confirmation.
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
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.DialogDownloadQualityConfirmBinding
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.BottomSheetDialogExpandedFragment
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDownloadQualityAdapter
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class DialogDownloadsQualityContentConfirm: BottomSheetDialogExpandedFragment(R.layout.dialog_download_quality_confirm),
    SettingsDownloadQualityAdapter.Listener {

    interface Listener {
        fun onDownloadQualityConfirmed(
                contentItem: ContentItem?,
                parent: ContentItem?,
                data: PlaybackOptions)

        fun onDownloadQualityCanceled()
    }

    private val viewBinding: DialogDownloadQualityConfirmBinding by viewBinding(CreateMethod.BIND)

    private var listener: Listener? = null
    /**
     * Pending choice. It starts from the view model's value, list taps change it, and onConfirmed
     * is the only place that stores it.
     */
    private var selected: VideoTrackItem? = null

    /**
     * Read from the arguments on every access, so the value is still there after the fragment is
     * recreated. It is null when the key is absent.
     */
    private val item: ContentItem?
        get() = arguments?.getParcelable(EXTRA_CONTENT_ITEM)

    private val parent: ContentItem?
        get() = arguments?.getParcelable(EXTRA_PARENT_ITEM)

    private val playbackOptions: PlaybackOptions?
        get() = arguments?.getParcelable(EXTRA_CONTENT_PLAYBACK_OPTIONS)

    private val viewModel: DownloadsContentViewModel by activityViewModels()

    /**
     * Set just before dismiss in onConfirmed, so onDismiss can tell a confirmation from a close
     * button, back press or outside tap. It is reset there.
     */
    private var isSuccessDismiss = false

    override fun show(manager: FragmentManager, tag: String?) {
        // The flag lives in the companion, so a show call from any instance is ignored until
        // onDismiss clears it.
        if (isShowing) return

        super.show(manager, tag)
        isShowing = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity takes precedence over the parent fragment. If neither implements Listener,
        // results are not delivered anywhere.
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
        analytics.sendPopupView(view.getElementBlock())

        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.channel_vertical_inner_space)))
        }

        setQualitiesAdapter()

        viewBinding.confirmButton.setOnClickListener {
            onConfirmed()
        }
        viewBinding.closeButton.setOnClickListener {
            onCanceled()
        }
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
        // Each emission resets selected to the stored quality and replaces the adapter. An
        // unconfirmed tap is therefore lost when the stored value changes.
        viewModel.downloadQuality.observe(viewLifecycleOwner) {
            selected = it

            val list = VideoTrackItem.getAvailableDownloadQualitiesForDownload().map {
                SettingsDownloadQualityAdapter.DownloadVideoTrackItem(it, it == selected)
            }
            // Null when the stored quality is not among the available ones; in that case no row is
            // marked.
            val item = list.find { it.isSelected }

            viewBinding.recyclerView.adapter = SettingsDownloadQualityAdapter(this, item, list)
        }
    }

    override fun onDownloadQualityClicked(item: SettingsDownloadQualityAdapter.DownloadVideoTrackItem) {
        selected = item.item
    }

    private fun onConfirmed() {
        selected?.also {
            viewModel.setDownloadQuality(it)
        }
        // With no playback options the listener is not called, yet the dialog still closes as a
        // success, so no cancel is reported either.
        playbackOptions?.also {
            listener?.onDownloadQualityConfirmed(item, parent, it)
        }
        isSuccessDismiss = true
        dismiss()
    }

    private fun onCanceled() {
        isSuccessDismiss = false
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal that did not go through onConfirmed is reported as a cancel.
        if (!isSuccessDismiss) {
            listener?.onDownloadQualityCanceled()
        }
        isSuccessDismiss = false
        // Clearing the shared flag here lets the next show call go through.
        isShowing = false
    }

    companion object {
        const val EXTRA_CONTENT_ITEM = "EXTRA_CONTENT_ITEM"
        const val EXTRA_PARENT_ITEM = "EXTRA_PARENT_ITEM"
        const val EXTRA_CONTENT_PLAYBACK_OPTIONS = "EXTRA_CONTENT_PLAYBACK_OPTIONS"

        // Shared across instances so that only one such dialog is shown at a time
        private var isShowing = false

        /**
         * The playback options are required, while both content items may be null.
         */
        fun newInstance(contentItem: ContentItem?, parent: ContentItem?, data: PlaybackOptions) =
            DialogDownloadsQualityContentConfirm().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CONTENT_ITEM, contentItem)
                    putParcelable(EXTRA_PARENT_ITEM, parent)
                    putParcelable(EXTRA_CONTENT_PLAYBACK_OPTIONS, data)
                }
            }
    }
}
