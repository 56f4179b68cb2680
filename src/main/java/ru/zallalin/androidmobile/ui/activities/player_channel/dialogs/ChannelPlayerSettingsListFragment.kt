/*
 * Shows one list of player tracks, either audio, subtitles or video, picked by the type stored in
 * the fragment arguments, and passes back and close presses to a host. The host is found in
 * onAttach: the context if it implements IChannelPlayerSettingsListListener, otherwise the parent
 * fragment. Tracks come from the activity-scoped ChannelPlayerViewModel, and every
 * playerTracksInfo emission rebuilds the adapter for the chosen type. Picking a track writes it to
 * the view model and then asks the host to go back. Create it through newInstance so that the type
 * argument is present.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.dialogs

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
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerSettingsListBinding
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSettingsListAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

class ChannelPlayerSettingsListFragment :
    Fragment(),
    ChannelPlayerSettingsListAdapter.IChannelPlayerQualityAdapterListener {
    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that method must keep
     * inflating the layout itself.
     */
    private val viewBinding: FragmentChannelPlayerSettingsListBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so the track info and the selection written here are shared with the
     * player screen.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    private var listener: IChannelPlayerSettingsListListener? = null
    private var extraType: PlayerTrackItem.Type? = null

    /**
     * The context takes priority over the parent fragment; if neither implements the listener, it
     * stays null and every press is ignored.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? IChannelPlayerSettingsListListener)?.let { listener = it }
            ?: run { (parentFragment as? IChannelPlayerSettingsListListener)?.let { listener = it } }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host here stops clicks that arrive after detach from reaching it.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_player_settings_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics.sendPopupView(LoggerableUtils.getElementBlock(view))

        // With no arguments or no stored type this is null, so the header keeps its layout text
        // and setTrackItems shows an empty list.
        extraType = arguments?.getParcelable(EXTRA_TYPE)
        when (extraType) {
            // Audio keeps the header text that is already in the layout.
            PlayerTrackItem.Type.AUDIO -> {}
            PlayerTrackItem.Type.SUBTITLE -> viewBinding.textBack.setText(R.string.player_settings_subtitles)
            PlayerTrackItem.Type.VIDEO -> viewBinding.textBack.setText(R.string.player_settings_quality)
            else -> {}
        }

        viewBinding.titlesContainer.setOnClickListener {
            listener?.onBackTextPressed()
        }
        viewBinding.closeButton.setOnClickListener {
            listener?.onBackIconPressed()
        }
        // Tied to the view lifecycle, so updates stop when the view is destroyed and start again
        // when it is recreated.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) { playerTracksInfo ->
            setTrackItems(playerTracksInfo)
        }
    }

    /**
     * The selection is stored before navigating back, so the previous screen already sees the new
     * track.
     */
    override fun onTrackSelected(item: PlayerTrackItem) {
        viewModel.setPlayerTrackItemSelected(item)
        listener?.onBackTextPressed()
    }

    /**
     * A null info is ignored. For example, with extraType SUBTITLE and a null subtitle list, the
     * adapter gets an empty list.
     */
    private fun setTrackItems(playerTracksInfo: PlayerTracksInfo?) = playerTracksInfo?.let {
        val items: List<PlayerTrackItem>? = when (extraType) {
            PlayerTrackItem.Type.AUDIO -> it.audio
            PlayerTrackItem.Type.SUBTITLE -> it.subtitle
            PlayerTrackItem.Type.VIDEO -> it.video
            else -> null
        }
        viewBinding.recyclerView.run {
            adapter = ChannelPlayerSettingsListAdapter(
                items = items ?: listOf(),
                listener = this@ChannelPlayerSettingsListFragment,
            )
            addItemDecoration(BotInnerDividerDecorator(context, R.drawable.rv_divider_content_detail_seria_expanded))
        }
    }

    /**
     * The empty default bodies let a host override only the presses it handles.
     */
    interface IChannelPlayerSettingsListListener {
        fun onBackTextPressed() {}
        fun onBackIconPressed() {}
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * The type is stored as a Parcelable under EXTRA_TYPE and read back in onViewCreated.
         */
        fun newInstance(settingsRequestType: PlayerTrackItem.Type) =
            ChannelPlayerSettingsListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_TYPE, settingsRequestType)
                }
            }
    }
}
