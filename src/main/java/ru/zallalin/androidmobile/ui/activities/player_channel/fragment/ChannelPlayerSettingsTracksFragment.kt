/*
 * Shows the player tracks of one kind (audio, video or subtitle), chosen by the type stored in the
 * fragment arguments, and passes a picked track up to the host. When the view is created, the list
 * is set up, a title is set for video and subtitle, and the fragment starts observing
 * playerTracksInfo on the activity-scoped view model. Each new value rebuilds the adapter from the
 * matching track list. The adapter calls back onTrackSelected, which forwards the item to the
 * Listener found at attach time.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.databinding.FragmentSettingsTracksPlayerBinding
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSettingsListAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem.Type
import ru.zallalin.androidmobile.data.settings.PlayerTracksInfo
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator

class ChannelPlayerSettingsTracksFragment : Fragment(R.layout.fragment_settings_tracks_player),
    ChannelPlayerSettingsListAdapter.IChannelPlayerQualityAdapterListener {

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * The type goes into the arguments Bundle as a Parcelable, so it survives when the
         * framework recreates the fragment through its no-arg constructor.
         */
        fun newInstance(type: Type): ChannelPlayerSettingsTracksFragment {
            val fragment = ChannelPlayerSettingsTracksFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    private var channelPlayerSettingsAdapter: ChannelPlayerSettingsListAdapter? = null
    private var listener: Listener? = null
    private val viewBinding: FragmentSettingsTracksPlayerBinding by viewBinding(CreateMethod.BIND)
    /**
     * Read lazily once. It is null when there are no arguments or no type, and then every when
     * below falls to its else branch.
     */
    private val extraType: Type? by lazy { arguments?.getParcelable(EXTRA_TYPE) }
    /**
     * Scoped to the host activity, so track info loaded there or by sibling fragments reaches this
     * fragment.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity wins. A parent fragment is used only when the activity is not a
        // Listener, and if neither is, selections are silently dropped.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so a detached fragment keeps no reference to its former host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onTrackSelected(item: PlayerTrackItem) {
        listener?.onTrackItemSelected(item)
    }

    private fun initView() {
        viewBinding.listReasons.apply {
            setHasFixedSize(true)
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.margin_start_support_2dp)
                )
            )
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        fillData()
        viewBinding.root.requestFocus()
    }

    private fun fillData() {
        when (extraType) {
            // Audio keeps whatever title the layout already has.
            Type.AUDIO -> {}
            Type.VIDEO -> viewBinding.titleText.text =
                localizationHelper.getString(R.string.player_menu_quality)
            Type.SUBTITLE -> viewBinding.titleText.text =
                localizationHelper.getString(R.string.player_menu_subtitles)
            else -> {}
        }

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed and viewBinding is
        // never touched afterwards. Each recreated view registers again.
        viewModel.playerTracksInfo.observe(viewLifecycleOwner) { setTrackItems(it) }
    }

    private fun setTrackItems(playerTracksInfo: PlayerTracksInfo?) {
        // A null value is ignored, leaving any list already shown in place.
        if (playerTracksInfo == null) return
        val tracks = when (extraType) {
            Type.SUBTITLE -> playerTracksInfo.subtitle
            Type.VIDEO -> playerTracksInfo.video
            Type.AUDIO -> playerTracksInfo.audio

            else -> null
        }
        // Without a known track type the list is shown empty
        channelPlayerSettingsAdapter = ChannelPlayerSettingsListAdapter(tracks ?: emptyList(), this)
        viewBinding.listReasons.adapter = channelPlayerSettingsAdapter
        // Focus moves from the root to the freshly filled list.
        viewBinding.listReasons.requestFocus()
    }

    /**
     * Implemented by the host activity or the parent fragment to receive the chosen track.
     */
    interface Listener {
        fun onTrackItemSelected(item: PlayerTrackItem)
    }
}
