/*
 * Shows the player's playback speed choices as a list inside the settings dialog and applies the
 * one the user picks. Speed items come from the activity-scoped PlayerViewModel, so the list
 * reflects state shared with the player and any other screens of the activity. Back-title and
 * close taps, as well as selections, are forwarded to a listener found in onAttach. A selection
 * also stores the speed in the view model before back navigation is requested.
 */
package ru.zallalin.androidmobile.ui.activities.player.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.config.SpeedItem
import ru.zallalin.androidmobile.databinding.FragmentPlayerSettingsListBinding
import ru.zallalin.androidmobile.ui.activities.player.adapters.PlayerSpeedListAdapter
import ru.zallalin.androidmobile.ui.activities.player.viewmodels.PlayerViewModel
import ru.zallalin.androidmobile.ui.elements.BotInnerDividerDecorator

class PlayerSettingsSpeedFragment : Fragment(), PlayerSpeedListAdapter.Listener {

    private val viewBinding by viewBinding(FragmentPlayerSettingsListBinding::bind)
    private val viewModel: PlayerViewModel by activityViewModels()

    /**
     * The fragment passes itself as the adapter's Listener, so row taps arrive at onItemSelected.
     */
    private val speedAdapter = PlayerSpeedListAdapter(this)

    private var listener: PlayerSettingsListFragment.IPlayerSettingsListListener? = null

    companion object {
        fun newInstance() = PlayerSettingsSpeedFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked first and the parent fragment second, so the parent fragment
        // wins when both implement the listener.
        if (context is PlayerSettingsListFragment.IPlayerSettingsListListener) {
            listener = context
        }
        parentFragment?.let {
            if (it is PlayerSettingsListFragment.IPlayerSettingsListListener) {
                listener = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_settings_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()

        // The popup view is reported each time the view is created, with the block resolved from
        // the inflated view.
        getAnalytics().sendPopupView(LoggerableUtils.getElementBlock(view))

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each
        // emission replaces the adapter's data.
        viewModel.getSpeedItems().observe(viewLifecycleOwner) {
            speedAdapter.setData( it )
        }
    }

    private fun initViews() {
        viewBinding.recyclerView.apply {
            adapter = speedAdapter
            addItemDecoration(BotInnerDividerDecorator(context, R.drawable.rv_divider_content_detail_seria_expanded))
        }

        // The layout gives the block no type; the attribute names the speed list.
        viewBinding.settingsListBlock.setBlock(
            null,
            this@PlayerSettingsSpeedFragment.context?.getString(R.string.custom_block_attribute_video_speed),
            null
        )

        viewBinding.textBack.apply {
            setTextLocalized(R.string.player_settings_speeds)
        }

        viewBinding.titlesContainer.setOnClickListener { listener?.onBackTextPressed() }
        viewBinding.closeButton.setOnClickListener { listener?.onCloseClick() }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes later clicks do nothing and drops the reference to the host.
        listener = null
    }

    /**
     * A null item is ignored. Otherwise the speed is stored before back navigation is requested.
     */
    override fun onItemSelected(item: SpeedItem?) {
        item?.let {
            viewModel.setSelectedSpeed(it)
            listener?.onBackTextPressed()
        }
    }

}
