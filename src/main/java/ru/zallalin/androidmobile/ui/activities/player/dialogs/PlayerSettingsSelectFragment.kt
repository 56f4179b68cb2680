/*
 * Shows a player settings menu with the selected video quality, speed, subtitle and audio track,
 * and passes row taps to a listener. The values come from the activity-scoped PlayerViewModel. The
 * listener is found in onAttach, from the host context or a parent fragment, and is cleared in
 * onDetach. Offline and trailer flags arrive through newInstance arguments. They hide the quality
 * row and hold back a one-time tooltip.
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
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.getElementBlock
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.config.SpeedItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerSettingsSelectBinding
import ru.zallalin.androidmobile.sharedPrefs
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel

class PlayerSettingsSelectFragment : Fragment() {
    companion object {
        private const val EXTRA_PLAYER_OFFLINE = "EXTRA_PLAYER_OFFLINE"
        private const val EXTRA_PLAYER_TRAILER = "EXTRA_PLAYER_TRAILER"

        /**
         * A null flag is stored as false, so the argument getters only return null when the
         * fragment was built without this factory.
         */
        fun newInstance(
            isOffline: Boolean?,
            isTrailer: Boolean?,
        ): PlayerSettingsSelectFragment {
            return PlayerSettingsSelectFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean(EXTRA_PLAYER_OFFLINE, isOffline == true)
                        putBoolean(EXTRA_PLAYER_TRAILER, isTrailer == true)
                    }
                }
        }
    }

    /**
     * Quality, audio and close have empty default bodies, so an implementer only has to handle
     * speeds and subtitles; the other taps are dropped unless overridden.
     */
    interface IPlayerSettingsSelectListener {
        fun onQualitySelect() {}
        fun onSpeedsSelect()
        fun onSubtitlesSelect()
        fun onAudioSelect() {}
        fun onCloseClick() {}
    }

    /**
     * BIND binds to the view already inflated in onCreateView, so that layout must match this
     * binding class.
     */
    private val viewBinding by viewBinding<FragmentPlayerSettingsSelectBinding>(CreateMethod.BIND)
    private val viewModel: PlayerViewModel by activityViewModels()
    private var listener: IPlayerSettingsSelectListener? = null

    private fun getPlayerOffline() = arguments?.getBoolean(EXTRA_PLAYER_OFFLINE)
    private fun isTrailer() = arguments?.getBoolean(EXTRA_PLAYER_TRAILER)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is IPlayerSettingsSelectListener) {
            this.listener = context
        }

        // A parent fragment acting as listener takes precedence over the host
        if (parentFragment is IPlayerSettingsSelectListener) {
            this.listener = parentFragment as IPlayerSettingsSelectListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_player_settings_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        analytics.sendPopupView(view.getElementBlock())

        // In offline playback the quality row and its divider are hidden and get no click handler,
        // so quality cannot be chosen.
        if (getPlayerOffline() == true) {
            layoutQuality.visibility = View.GONE
            grayLineViewFirst.visibility = View.GONE
        } else {
            layoutQuality.setOnClickListener {
                listener?.onQualitySelect()
            }
        }
        layoutSpeeds.setOnClickListener {
            listener?.onSpeedsSelect()
        }
        layoutSubtitles.setOnClickListener {
            listener?.onSubtitlesSelect()
        }
        layoutAudio.setOnClickListener {
            listener?.onAudioSelect()
        }

        // TOOLTIP
        tooltipNotification.visibility =
            if (sharedPrefs.notificationInPlayerSettings && getPlayerOffline() != true && isTrailer() != true) {
                // The preference is cleared as soon as the tooltip is shown, so it appears at most
                // once. Offline or trailer sessions leave the flag set for a later online session.
                sharedPrefs.notificationInPlayerSettings = false

                View.VISIBLE
            } else View.GONE

        // The observers are tied to viewLifecycleOwner, so updates stop once the view is
        // destroyed. A null tracks value leaves the previous text in place.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) { data ->
            data?.let { showPlayerSettingsInfo(data) }
        }

        viewModel.selectedSpeed.observe(viewLifecycleOwner) { speedItem ->
            showPlayerSettingsSpeedInfo(speedItem)
        }

        closeButton.setOnClickListener { listener?.onCloseClick() }
    }

    /**
     * For each track group the selected title goes to both the row element and its text view. A
     * missing group or missing selection sets null text, and the quality icon then falls back to
     * the HD drawable.
     */
    private fun showPlayerSettingsInfo(tracksInfo: PlayerTracksInfo) = with(viewBinding) {
        layoutQuality.element.updateParams(
            text = tracksInfo.video?.getSelected()?.title
        )
        textQuality.text = tracksInfo.video?.getSelected()?.title
        imageQuality.setImageResource(tracksInfo.video?.getSelected()?.iconResId ?: R.drawable.ic_quality_hd)

        layoutSubtitles.element.updateParams(
            text = tracksInfo.subtitle?.getSelected()?.title
        )
        textSubtitles.text = tracksInfo.subtitle?.getSelected()?.title

        layoutAudio.element.updateParams(
            text = tracksInfo.audio?.getSelected()?.title
        )
        textAudio.text = tracksInfo.audio?.getSelected()?.title
    }

    private fun showPlayerSettingsSpeedInfo(speedItem: SpeedItem) = with(viewBinding) {
        layoutSpeeds.element.updateParams(
            text = speedItem.title
        )
        textSpeeds.text = speedItem.title
    }

    override fun onDetach() {
        super.onDetach()
        // Once this is null, the safe calls in the click handlers silently drop any later taps
        // instead of reaching a detached host.
        this.listener = null
    }
}
