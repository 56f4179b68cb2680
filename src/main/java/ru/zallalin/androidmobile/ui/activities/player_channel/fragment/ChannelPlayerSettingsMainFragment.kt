/*
 * Hosts the channel player's settings panel: it shows the menu screen in its container and swaps
 * in the track-choice or feedback screen when a menu item is picked. The child screens report back
 * through the three Listener interfaces it implements, and it forwards close requests to the
 * activity through its own Listener. Back presses are intercepted while its view exists. Entries
 * on the child fragment manager's back stack are popped first, and only when none remain is the
 * activity asked to close the panel. A chosen track goes to the activity-scoped
 * ChannelPlayerViewModel shared with the other screens.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.player_channel.models.ChannelPlayerSettingsMenuItem
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class ChannelPlayerSettingsMainFragment : Fragment(R.layout.fragment_settings_main_player),
    ChannelPlayerSettingsMenuFragment.Listener,
    ChannelPlayerSettingsFeedbackFragment.Listener,
    ChannelPlayerSettingsTracksFragment.Listener {

    interface Listener {
        fun onBackClick()
    }

    companion object {
        fun newInstance() = ChannelPlayerSettingsMainFragment()
    }

    private var listener: Listener? = null
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an activity that implements Listener is kept; otherwise listener stays null and
        // every close request is silently dropped.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        replaceFragment(ChannelPlayerSettingsMenuFragment.newInstance(), R.id.container)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; it is
        // enabled from the start, so it takes every back press while this view is alive.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackClick()
                }
            })
    }

    private fun onBackClick() {
        // With one track or feedback screen open the count is 1, so back pops it and the menu
        // shows again; at 0 the whole panel is asked to close.
        val stackCount = childFragmentManager.backStackEntryCount
        if (stackCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            listener?.onBackClick()
        }
    }

    /**
     * Sending feedback closes the whole panel instead of returning to the menu.
     */
    override fun onFeedbackSent() {
        listener?.onBackClick()
    }

    override fun onTrackItemSelected(item: PlayerTrackItem) {
        // Leaves the track screen before the selection is stored in the shared view model.
        onBackClick()
        viewModel.setPlayerTrackItemSelected(item)
    }

    override fun onMainSettingsClick(item: ChannelPlayerSettingsMenuItem) {
        // QUALITY and SUBTITLE open the same track screen with the VIDEO or SUBTITLE type; any
        // other type is ignored.
        when (item.type) {
            ChannelPlayerSettingsMenuItem.Type.QUALITY ->
                replaceFragmentToBackStack(
                    fragment = ChannelPlayerSettingsTracksFragment.newInstance(PlayerTrackItem.Type.VIDEO),
                    frameId = R.id.container
                )

            ChannelPlayerSettingsMenuItem.Type.SUBTITLE ->
                replaceFragmentToBackStack(
                    fragment = ChannelPlayerSettingsTracksFragment.newInstance(PlayerTrackItem.Type.SUBTITLE),
                    frameId = R.id.container
                )

            ChannelPlayerSettingsMenuItem.Type.FEEDBACK ->
                replaceFragmentToBackStack(
                    fragment = ChannelPlayerSettingsFeedbackFragment.newInstance(),
                    frameId = R.id.container
                )

            else -> Unit
        }
    }
}
