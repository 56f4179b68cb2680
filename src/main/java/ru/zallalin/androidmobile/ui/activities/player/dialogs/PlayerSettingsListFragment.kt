/*
 * Shows one kind of player track (audio, video quality or subtitles), chosen by the fragment
 * argument, as a selectable list filled from the activity-scoped PlayerViewModel. Each emission of
 * playerTracksInfo rebuilds the list and records the currently selected value in prevAudio,
 * prevVideo or prevSubtitle. When an item is picked, onTrackSelected sends it to the view model
 * and logs an analytics event carrying that earlier value. It then asks the listener to go back.
 * The listener is taken in onAttach from the host activity or the parent fragment and cleared in
 * onDetach.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.databinding.FragmentPlayerSettingsListBinding
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerQualityListAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

class PlayerSettingsListFragment : Fragment(), PlayerQualityListAdapter.IPlayerQualityAdapterListener {

    private val viewBinding: FragmentPlayerSettingsListBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PlayerViewModel by activityViewModels()
    /**
     * Read from arguments on every access; it is null when the fragment was built without
     * newInstance, and then the header stays unset and the list is empty.
     */
    private val extraType: PlayerTrackItem.Type?
        get() = arguments?.getParcelable(EXTRA_TYPE)

    /**
     * Set only between onAttach and onDetach, so clicks after detach do nothing.
     */
    private var listener: IPlayerSettingsListListener? = null
    /**
     * These hold the value selected when the list was last filled, so analytics can report what
     * the user switched away from after the view model has changed the selection.
     */
    private var prevSubtitle: String? = null
    private var prevAudio: String? = null
    private var prevVideo: Int? = null

    interface IPlayerSettingsListListener {
        fun onCloseClick()

        fun onBackTextPressed() {}
    }

    companion object {

        // region Constants

        private const val EXTRA_TYPE = "EXTRA_TYPE"
        /**
         * Fallbacks for the previous-value fields when no track is marked selected or the selected
         * one has no format.
         */
        private const val EXTRA_ANALYTICS_STRING_SUBTITLE_OFF = "off"
        private const val EXTRA_ANALYTICS_STRING_AUDIO_DEFAULT = "ru"
        private const val EXTRA_ANALYTICS_STRING_VIDEO_DEFAULT = 480

        // endregion Constants

        fun newInstance(settingsRequestType: PlayerTrackItem.Type) =
            PlayerSettingsListFragment().apply {
                // The type is passed through arguments so it survives fragment recreation.
                val bundle = Bundle()
                bundle.putParcelable(EXTRA_TYPE, settingsRequestType)
                arguments = bundle
            }
    }


    // region Override Fragment
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked second, so when both the activity and the parent
        // implement the interface, the parent wins.
        if (context is IPlayerSettingsListListener) {
            listener = context
        }
        (parentFragment as? IPlayerSettingsListListener)?.let { listener = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_settings_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // логгируем показ попапа
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))
        // цепляем header
        when (extraType) {
            // Any other or missing type leaves the header text as the layout set it.
            PlayerTrackItem.Type.AUDIO -> viewBinding.textBack.setTextLocalized(R.string.player_settings_audio)
            PlayerTrackItem.Type.VIDEO -> viewBinding.textBack.setTextLocalized(R.string.player_settings_quality)
            PlayerTrackItem.Type.SUBTITLE -> viewBinding.textBack.setTextLocalized(R.string.player_settings_subtitles)
            else -> Unit
        }
        // цепляем клики
        viewBinding.titlesContainer.setOnClickListener {
            listener?.onBackTextPressed()
        }
        viewBinding.closeButton.setOnClickListener {
            listener?.onCloseClick()
        }
        // цепляем вьюмодель
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) {
            // Runs on every new value while the view exists, replacing the adapter each time.
            this.setTrackItems(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    // endregion Override Fragment

    // region Private Methods
    private fun setTrackItems(playerTracksInfo: PlayerTracksInfo?) {
        // A null value leaves the current list as it is.
        playerTracksInfo?.apply {
            when (extraType) {
                PlayerTrackItem.Type.AUDIO -> {
                    // The layout gives the block no type; the attribute names the list shown.
                    viewBinding.settingsListBlock.setBlock(null, BlockAttribute.AUDIO, null)
                    // For example, if the selected audio track has language "en", prevAudio
                    // becomes "en"; with no selected track it becomes the audio default.
                    prevAudio = this.audio?.firstOrNull { it.selected }?.format?.language ?: EXTRA_ANALYTICS_STRING_AUDIO_DEFAULT
                    this.audio
                }
                PlayerTrackItem.Type.VIDEO -> {
                    // The layout gives the block no type; the attribute names the list shown.
                    viewBinding.settingsListBlock.setBlock(null, BlockAttribute.VIDEO_QUALITY, null)
                    // Stores the selected track's height, for example 720, or the video default
                    // when none is selected.
                    prevVideo = this.video?.firstOrNull { it.selected }?.format?.height ?: EXTRA_ANALYTICS_STRING_VIDEO_DEFAULT
                    this.video
                }
                PlayerTrackItem.Type.SUBTITLE -> {
                    // The layout gives the block no type; the attribute names the list shown.
                    viewBinding.settingsListBlock.setBlock(null, BlockAttribute.SUBTITLE, null)
                    prevSubtitle = this.subtitle?.firstOrNull { it.selected }?.format?.language ?: EXTRA_ANALYTICS_STRING_SUBTITLE_OFF
                    this.subtitle
                }
                else -> null
            }.let {
                // A type outside the three cases gives an empty list.
                viewBinding.recyclerView.adapter = PlayerQualityListAdapter(it ?: emptyList(), this@PlayerSettingsListFragment)
                viewBinding.recyclerView.addItemDecoration(
                    BotInnerDividerDecorator(
                        viewBinding.recyclerView.context,
                        R.drawable.rv_divider_content_detail_seria_expanded
                    )
                )
            }
        }
    }
    // endregion Private Methods

    // region Interfaces Implementations
    override fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement) {
        // The selection reaches the view model before the analytics observer is set up, so the
        // logged position is read after the change.
        viewModel.setPlayerTrackItemSelected(item)
        // A new observer is registered per selection and removed on its first call, so later
        // position updates do not run this block again.
        viewModel.playbackPosition.observe(
            viewLifecycleOwner
        ) { position ->
            viewModel.playbackPosition.removeObservers(viewLifecycleOwner)
            // Only the video event carries the playback position; subtitle and audio events report
            // the new title or language with the previous value as attributes.
            when (item.type) {
                PlayerTrackItem.Type.SUBTITLE -> getAnalytics().sendPlayBackSubtitles(
                    element = element,
                    block = viewBinding.settingsListBlock.block,
                    result = item.title,
                    attributesStr = prevSubtitle
                )
                PlayerTrackItem.Type.AUDIO -> getAnalytics().sendChangeAudioLanguage(
                    element = element,
                    block = viewBinding.settingsListBlock.block,
                    result = item.format?.language,
                    attributesStr = prevAudio
                )
                PlayerTrackItem.Type.VIDEO -> getAnalytics().sendChangeVideoQuality(
                    ts = position,
                    currentTrack = item.format?.height,
                    previousTrack = prevVideo
                )
                PlayerTrackItem.Type.NONE -> Unit
            }
            // Navigation back waits for a playback position value, so it happens only once the
            // observer fires.
            listener?.onBackTextPressed()
        }
    }
    // endregion Interfaces Implementations
}
