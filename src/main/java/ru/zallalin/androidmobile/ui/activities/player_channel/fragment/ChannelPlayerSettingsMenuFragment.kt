/*
 * Shows the player settings menu as a vertical list of three entries: quality, subtitles and
 * feedback. It observes playerTracksInfo from the activity-scoped ChannelPlayerViewModel and
 * rebuilds the list each time a value arrives, so the quality icon follows the selected video
 * track. Taps come back from ChannelPlayerSettingsMenuAdapter through onItemSelected and are
 * forwarded to a Listener, taken from the host activity or else the parent fragment. A popup-view
 * event goes to analyticsClient each time the view is created.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.FragmentSettingsMenuPlayerBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSettingsMenuAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.models.ChannelPlayerSettingsMenuItem
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.data.settings.getSelected
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class ChannelPlayerSettingsMenuFragment : Fragment(R.layout.fragment_settings_menu_player),
    ChannelPlayerSettingsMenuAdapter.Listener {

    companion object {
        fun newInstance(): ChannelPlayerSettingsMenuFragment {
            return ChannelPlayerSettingsMenuFragment().apply {
                arguments = Bundle()
            }
        }
    }

    interface Listener {
        fun onMainSettingsClick(item: ChannelPlayerSettingsMenuItem)
    }

    private var listener: Listener? = null
    private val viewBinding: FragmentSettingsMenuPlayerBinding by viewBinding()
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins: if it implements Listener, the parent fragment is never used, so
        // clicks reach ChannelPlayerSettingsMainFragment only when the activity does not implement
        // this interface. If neither does, clicks are dropped.
        listener = if (context is Listener) {
            context
        } else {
            parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // Runs after initView, on every view creation, not just the first one.
        analyticsClient.onPopupView(viewBinding.llContent.block)
    }

    override fun onItemSelected(item: ChannelPlayerSettingsMenuItem) {
        listener?.onMainSettingsClick(item)
    }

    private fun initView() {
        with(viewBinding) {
            // Safe to declare because the list size in the layout does not depend on how many
            // items the adapter holds.
            listReasons.setHasFixedSize(true)
            listReasons.addItemDecoration(
                VerticalInnerSpacingDecorator(
                    listReasons.resources.getDimensionPixelSize(R.dimen.margin_start_support_2dp)
                )
            )
            listReasons.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Until
            // playerTracksInfo has a value the list stays empty.
            viewModel.playerTracksInfo.observe(viewLifecycleOwner) { playerSettingsInfo ->
                fillData(playerSettingsInfo)
            }
            // Gives the root focus at once; the list itself takes focus later, in fillData.
            root.requestFocus()
        }
    }

    private fun fillData(playerTracksInfo: PlayerTracksInfo) = with(viewBinding) {
        listReasons.apply {
            // Falls back to the auto-quality icon when there is no video info or getSelected finds
            // no selected track.
            val icon = (playerTracksInfo.video?.getSelected()?.iconResId
                ?: R.drawable.ic_player_channel_quality_auto)

            val items: List<ChannelPlayerSettingsMenuItem> = listOf(
                ChannelPlayerSettingsMenuItem(
                    ChannelPlayerSettingsMenuItem.Type.QUALITY,
                    icon,
                    localizationHelper.getString(R.string.player_menu_quality)
                ),
                ChannelPlayerSettingsMenuItem(
                    ChannelPlayerSettingsMenuItem.Type.SUBTITLE,
                    R.drawable.ic_player_channel_subtitles,
                    localizationHelper.getString(R.string.player_menu_subtitles)
                ),
                ChannelPlayerSettingsMenuItem(
                    ChannelPlayerSettingsMenuItem.Type.FEEDBACK,
                    R.drawable.ic_player_channel_complain,
                    localizationHelper.getString(R.string.player_menu_complain)
                ),
            )

            // Each emission replaces the adapter with a new one holding the three items, with this
            // fragment as its click listener.
            adapter = ChannelPlayerSettingsMenuAdapter(this@ChannelPlayerSettingsMenuFragment).apply { setData(items) }
            // Posted so focus is requested after the new adapter has been attached and laid out,
            // when the list has items to focus.
            post { listReasons.requestFocus() }
        }
    }
}
