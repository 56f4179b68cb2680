/*
 * Shows the channel player's settings menu, with the currently selected video quality and subtitle
 * track, and forwards row and close taps to a listener. The listener is found when the fragment
 * attaches, from the host activity or the parent fragment, and is cleared on detach. Track data
 * comes from the activity-scoped ChannelPlayerViewModel, which the fragment shares with the player
 * screen. The rows are refreshed each time its playerTracksInfo emits a non-null value.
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
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerSettingsSelectBinding
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel

class ChannelPlayerSettingsSelectFragment : Fragment() {

    companion object {
        fun newInstance(): ChannelPlayerSettingsSelectFragment = ChannelPlayerSettingsSelectFragment()
    }

    interface IChannelPlayerSettingsSelectListener {
        fun onQualitySelect()
        fun onSubtitlesSelect()
        fun onClose()
    }

    /**
     * CreateMethod.BIND binds to the view that onCreateView returns, so the inflated layout must
     * be fragment_channel_player_settings_select.
     */
    private val viewBinding: FragmentChannelPlayerSettingsSelectBinding by viewBinding(CreateMethod.BIND)
    private val viewModel by activityViewModels<ChannelPlayerViewModel>()

    private var listener: IChannelPlayerSettingsSelectListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so if both the activity and the parent fragment implement
        // the interface, the activity wins; if neither does, listener stays null and taps do
        // nothing.
        when {
            context is IChannelPlayerSettingsSelectListener -> listener = context
            parentFragment is IChannelPlayerSettingsSelectListener ->
                listener = parentFragment as IChannelPlayerSettingsSelectListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_channel_player_settings_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so the popup-view event is sent again when the view is
        // recreated.
        getAnalytics().sendPopupView(
            LoggerableUtils.getElementBlock(view)
        )
        with(viewBinding) {
            with(layoutQuality) {
                setOnClickListener { listener?.onQualitySelect() }
            }
            layoutSubtitles.setOnClickListener { listener?.onSubtitlesSelect() }
            closeButton.setOnClickListener { listener?.onClose() }
        }
        // Null emissions are ignored, so the labels keep their last shown values.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                showPlayerSettingsInfo(it)
            }
        }
    }

    /**
     * When video or subtitle info is null or getSelected yields nothing, the titles become null,
     * and the quality icon falls back to ic_quality_hd.
     */
    private fun showPlayerSettingsInfo(playerTracksInfo: PlayerTracksInfo) {
        with(viewBinding) {
            textQuality.text = playerTracksInfo.video?.getSelected()?.title
            with(layoutQuality) {
                // The selected title is also passed to the row's element params, alongside the
                // visible label.
                element.updateParams(
                    text = playerTracksInfo.video?.getSelected()?.title
                )
            }
            with(imageQuality) {
                setImageResource(
                    playerTracksInfo.video?.getSelected()?.iconResId
                        ?: R.drawable.ic_quality_hd
                )
            }
            textSubtitles.text = playerTracksInfo.subtitle?.getSelected()?.title
            with(layoutSubtitles) {
                element.updateParams(
                    text = playerTracksInfo.subtitle?.getSelected()?.title
                )
            }
        }
    }

}
