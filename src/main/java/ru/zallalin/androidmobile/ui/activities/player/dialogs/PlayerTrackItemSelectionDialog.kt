/*
 * Shows a dialog for picking either a video quality track or audio and subtitle tracks, using
 * lists from the activity-scoped PlayerViewModel. A companion factory stores the mode in the
 * arguments. onViewCreated hides every section, reads that mode and starts observing the matching
 * track lists. A section is revealed only when its list has items. A tapped item goes back to the
 * view model through onTrackSelected and the dialog closes, after which onDismiss tells the
 * registered Listener host.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentPlayerTrackItemSelectionBinding
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerQualityListAdapter
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class PlayerTrackItemSelectionDialog : DialogFragment(R.layout.fragment_player_track_item_selection), PlayerQualityListAdapter.IPlayerQualityAdapterListener {
    companion object {
        /**
         * Key of the arguments entry that holds one of the two TYPE_ values below.
         */
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * Any value other than TYPE_QUALITY selects the audio and subtitles mode, including a
         * missing value.
         */
        private const val TYPE_QUALITY = "EXTRA_QUALITY"
        private const val TYPE_AUDIO_SUBTITLES = "EXTRA_AUDIO_SUBTITLES"

        /**
         * The mode lives in the arguments rather than a field, so it is still available when the
         * dialog is recreated by the fragment manager.
         */
        fun newInstanceQuality(): PlayerTrackItemSelectionDialog {
            val dialog = PlayerTrackItemSelectionDialog()
            val data = Bundle()
            data.putString(EXTRA_TYPE, TYPE_QUALITY)
            dialog.arguments = data
            return dialog
        }

        fun newInstanceAudioSubs(): PlayerTrackItemSelectionDialog {
            val dialog = PlayerTrackItemSelectionDialog()
            val data = Bundle()
            data.putString(EXTRA_TYPE, TYPE_AUDIO_SUBTITLES)
            dialog.arguments = data
            return dialog
        }
    }

    /**
     * BIND attaches to the view already inflated from the layout given to the constructor, so this
     * is usable only while the fragment's view exists.
     */
    private val viewBinding by viewBinding<FragmentPlayerTrackItemSelectionBinding>(CreateMethod.BIND)
    private var listener: Listener? = null
    /**
     * Shared with the host activity, so a selection made here reaches the same view model the
     * player observes.
     */
    private val viewModel: PlayerViewModel by activityViewModels()

    interface Listener {
        fun onTrackItemDialogDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked after the activity, so if both implement Listener, the
        // parent fragment is the one notified.
        if (context is Listener)
            listener = context

        if (parentFragment is Listener)
            listener = parentFragment as Listener?
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the dialog keeps no reference to a host it is no longer attached to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with every section hidden, so a section stays invisible until its observer
        // receives a non-empty list.
        hideAll()

        // Null arguments also fall into the else branch and show audio plus subtitles.
        when (arguments?.getString(EXTRA_TYPE)) {
            TYPE_QUALITY -> {
                showQuality()
            }
            else -> {
                showAudio()
                showSubtitles()
            }
        }
    }

    /**
     * Runs both after dismiss() in onTrackSelected and when the user cancels the dialog, so the
     * host is notified either way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (listener != null) {
            listener!!.onTrackItemDialogDismissed()
        }
    }

    private fun hideAll() {
        viewBinding.qualityTracksLayout.visibility = View.GONE
        viewBinding.audioTracksLayout.visibility = View.GONE
        viewBinding.subsTracksLayout.visibility = View.GONE
    }

    private fun showQuality() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.qualityRecyclerview.layoutManager = linearLayoutManager
        // Adds the dimension resource, converted to pixels, as spacing between rows.
        viewBinding.qualityRecyclerview.addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.player_settings_spacing)))
        val qualityLiveData = viewModel.getTrackItemsByType(PlayerTrackItem.Type.VIDEO)
        // Tied to the view lifecycle so updates stop once the view is destroyed. Each emission
        // builds a fresh adapter instead of updating the old one.
        qualityLiveData.observe(viewLifecycleOwner) { items: List<PlayerTrackItem> ->
            if (items.isNotEmpty()) {
                viewBinding.qualityTracksLayout.visibility = View.VISIBLE
                viewBinding.qualityRecyclerview.adapter = PlayerQualityListAdapter(items, this)
                // Moves focus into the visible list. In the audio and subtitles mode both sections
                // request focus, so whichever list arrives last keeps it.
                viewBinding.qualityTracksLayout.requestFocus()
            }
            else viewBinding.qualityTracksLayout.visibility = View.GONE
        }
    }

    private fun showAudio() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.audioRecyclerview.layoutManager = linearLayoutManager
        viewBinding.audioRecyclerview.addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.player_settings_spacing)))
        val audioLiveData = viewModel.getTrackItemsByType(PlayerTrackItem.Type.AUDIO)
        // Same pattern as the quality list, filtered to AUDIO tracks.
        audioLiveData.observe(viewLifecycleOwner) { items: List<PlayerTrackItem> ->
            if (items.isNotEmpty()) {
                viewBinding.audioTracksLayout.visibility = View.VISIBLE
                viewBinding.audioRecyclerview.adapter = PlayerQualityListAdapter(items, this)
                viewBinding.audioTracksLayout.requestFocus()
            }
            else viewBinding.audioTracksLayout.visibility = View.GONE
        }
    }

    private fun showSubtitles() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        viewBinding.subtitlesRecyclerview.layoutManager = linearLayoutManager
        viewBinding.subtitlesRecyclerview.addItemDecoration(VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.player_settings_spacing)))
        val subsLiveData = viewModel.getTrackItemsByType(PlayerTrackItem.Type.SUBTITLE)
        // Same pattern again, filtered to SUBTITLE tracks.
        subsLiveData.observe(viewLifecycleOwner) { items: List<PlayerTrackItem> ->
            if (items.isNotEmpty()) {
                viewBinding.subsTracksLayout.visibility = View.VISIBLE
                viewBinding.subtitlesRecyclerview.adapter = PlayerQualityListAdapter(items, this)
                viewBinding.subsTracksLayout.requestFocus()
            }
            else viewBinding.subsTracksLayout.visibility = View.GONE
        }
    }

    /**
     * The view model receives only the item and tells tracks apart by the item's type.
     */
    override fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement) {
        // The selection is stored before dismiss(), so the view model already holds the new track
        // when onDismiss notifies the listener.
        viewModel.setPlayerTrackItemSelected(item)
        dismiss()
    }
}
