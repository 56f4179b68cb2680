/*
 * Shows the seasons of the current catchup as a horizontal row and, below it, a vertical list of
 * episodes for the chosen season. The channel id and program come from the fragment arguments
 * written by newInstance. The catchup item comes from the activity-scoped view model, and its id
 * is kept for later season requests. Tapping a season clears the episode list, shows a shimmer,
 * asks the view model for that season and fills the list when the answer arrives. Edge gradients
 * follow list sizes and scroll positions, and close and episode taps go to a Listener found on
 * attach.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.data.catchups.toCatchupSeasonItem
import ru.zallalin.androidmobile.databinding.FragmentChannelPlayerSeasonSelectBinding
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSeasonAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.adapters.ChannelPlayerSeriesAdapter
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator

/**
 * Registers itself with both adapters, so season taps arrive in onSeasonClicked and episode taps
 * arrive in onStreamClick.
 */
class ChannelPlayerSeasonsSelectFragment : Fragment(), ChannelPlayerSeasonAdapter.Listener,
    ChannelPlayerSeriesAdapter.Listener {

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, which is why that method
     * inflates the layout itself; the binding is only touched from onViewCreated on.
     */
    private val viewBinding: FragmentChannelPlayerSeasonSelectBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so catchupItem and the season requests share state with the
     * player screen.
     */
    private val viewModel: ChannelPlayerViewModel by activityViewModels()

    /**
     * Created in setSeasonAdapter, and all later uses go through safe calls.
     */
    private var seasonAdapter: ChannelPlayerSeasonAdapter? = null
    private var seriesAdapter: ChannelPlayerSeriesAdapter? = null

    /**
     * Null until catchupItem emits a non-null item; it is passed unchanged to
     * getCatchupSeasonInfo.
     */
    private var catchupId: String? = null

    /**
     * Read from the arguments on every access; it is null when the fragment was not built through
     * newInstance.
     */
    private val channelId: String?
        get() = arguments?.getString(EXTRA_CHANNEL_ID)

    private val programItem: ProgramItem?
        get() = arguments?.getParcelable(EXTRA_PROGRAM)

    private var listener: Listener? = null

    /**
     * The parent fragment is checked after the host context, so if both implement Listener, the
     * parent fragment wins; if neither does, close and episode taps are dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_channel_player_season_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.closeButton.setOnClickListener {
            listener?.onCloseClick()
        }

        // Only stores the id; the season list is handled by the second observer below.
        viewModel.catchupItem.observe(viewLifecycleOwner) {
            catchupId = it?.id
        }

        // Both adapters must exist before the season observer is registered, because fillItems and
        // onSeasonClicked reach them through nullable fields.
        setSeasonAdapter()
        setCatchupAdapter()

        viewModel.catchupItem.observe(viewLifecycleOwner) {
            // A null item or a missing available_seasons list leaves the screen unchanged; null
            // entries inside the list are dropped before filling.
            val catchupSeasonItem = it?.toCatchupSeasonItem()

            catchupSeasonItem?.available_seasons?.let { seasons ->
                fillItems(seasons.filterNotNull())
            }
        }
    }

    /**
     * An empty season list hides the whole fragment view rather than showing an empty row; a
     * non-empty one makes it visible again.
     */
    private fun fillItems(items: List<CatchupSeason>) {
        if (items.isEmpty()) {
            view?.visibility = View.GONE
            return
        }

        view?.visibility = View.VISIBLE

        // The list is filled with position 0 given as the selected season.
        seasonAdapter?.setData(items, DEFAULT_ADAPTER_POSITION)
        setSeasonScrollListener()
        setVisibilityForSeasonGradient(items.size)
    }

    private fun setSeasonAdapter() {
        viewBinding.seasonsRecyclerview.apply {
            // The fixed-size flag lets the RecyclerView skip re-measuring itself when the adapter
            // contents change.
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

            addItemDecoration(
                LeftRightInnerSpacingDecorator(context.resources.getDimensionPixelSize(R.dimen.catchup_season_inner_padding))
            )

            seasonAdapter = ChannelPlayerSeasonAdapter(
                DEFAULT_ADAPTER_POSITION,
                this@ChannelPlayerSeasonsSelectFragment
            )
            adapter = seasonAdapter
        }
    }

    private fun setCatchupAdapter() {
        viewBinding.itemsRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            // The series adapter receives the id of the program from the arguments, or null if
            // there is none.
            seriesAdapter = ChannelPlayerSeriesAdapter(programItem?.id, this@ChannelPlayerSeasonsSelectFragment)
            adapter = seriesAdapter
        }
    }

    /**
     * Only the season number is used; the index is ignored. With observeOnce, just the first
     * result of each request fills the list and hides the shimmer. For season 3, the block
     * attribute is the resource string followed by "3".
     */
    override fun onSeasonClicked(index: Int, season: Int) {
        seriesAdapter?.clearData()
        showShimmer()
        viewBinding.frameDialogMainLayout.setBlock(BlockType.SEASON, "${context?.getString(R.string.custom_block_attribute_season_number)}$season", null)
        viewModel.getCatchupSeasonInfo(catchupId = catchupId, season, channelId).observeOnce(viewLifecycleOwner) {
            seriesAdapter?.setData(it)
            setSeriesScrollListener()
            setVisibilityForSeriesGradient(it.size)
            hideShimmer()
        }
    }

    /**
     * This is the reverse of showShimmer: the content becomes visible and the placeholder is
     * hidden and stops animating.
     */
    private fun hideShimmer() {
        viewBinding.nestedScrollView.visibility = View.VISIBLE
        viewBinding.shimmerView.visibility = View.GONE
        viewBinding.shimmerView.hideShimmer()
    }

    private fun showShimmer() {
        viewBinding.nestedScrollView.visibility = View.GONE
        viewBinding.shimmerView.visibility = View.VISIBLE
        viewBinding.shimmerView.showShimmer(true)
    }

    /**
     * With 4 seasons, both side gradients are hidden. With 7, the right one is shown and the left
     * one is left as it is until scrolling changes it.
     */
    private fun setVisibilityForSeasonGradient(listSize: Int?) {
        if (listSize != null) {
            if (listSize < 5) {
                viewBinding.rightGradient.visibility = View.GONE
                viewBinding.leftGradient.visibility = View.GONE
            } else {
                viewBinding.rightGradient.visibility = View.VISIBLE
            }
        }

    }

    /**
     * With 3 or more episodes, the bottom gradient is shown. With 2 or fewer, both the top and
     * bottom gradients are hidden.
     */
    private fun setVisibilityForSeriesGradient(listSize: Int?) {
        if (listSize != null) {
            if (listSize > 2) {
                viewBinding.bottomGradient.visibility = View.VISIBLE
            } else {
                viewBinding.topGradient.visibility = View.GONE
                viewBinding.bottomGradient.visibility = View.GONE
            }
        }
    }

    /**
     * Every call adds another listener; each one recomputes the side gradients from the visible
     * range.
     */
    private fun setSeasonScrollListener() {
        viewBinding.seasonsRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val listAdapter: ChannelPlayerSeasonAdapter =
                    recyclerView.adapter as ChannelPlayerSeasonAdapter
                val lastPosition: Int = listAdapter.itemCount

                val lastVisibleItem: Int = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findLastVisibleItemPosition()
                } else {
                    0
                }
                val firstVisibleItem = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findFirstVisibleItemPosition()
                } else {
                    0
                }

                // The right gradient hides when the last visible index is the adapter's last
                // index. An index of 1 does not count. For example, with 6 seasons and index 5
                // visible, it hides; with 2 seasons and index 1 visible, it stays shown.
                if (lastVisibleItem != 1 && lastVisibleItem == lastPosition - 1) {
                    viewBinding.rightGradient.visibility = View.GONE
                } else {
                    viewBinding.rightGradient.visibility = View.VISIBLE
                }

                // The left gradient appears as soon as the first item has scrolled out; for
                // example, a first visible index of 2 shows it.
                if (firstVisibleItem != 0) {
                    viewBinding.leftGradient.visibility = View.VISIBLE
                } else {
                    viewBinding.leftGradient.visibility = View.GONE
                }
            }
        })
    }

    private fun setSeriesScrollListener() {
        viewBinding.itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val listAdapter: ChannelPlayerSeriesAdapter =
                    recyclerView.adapter as ChannelPlayerSeriesAdapter
                val lastPosition: Int = listAdapter.itemCount

                val lastVisibleItem: Int = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findLastVisibleItemPosition()
                } else {
                    0
                }
                val firstVisibleItem = if (layoutManager is LinearLayoutManager) {
                    layoutManager.findFirstVisibleItemPosition()
                } else {
                    0
                }

                // This uses the same end test as the season row: with 10 episodes, the bottom
                // gradient hides once index 9 is visible.
                if (lastVisibleItem != 1 && lastVisibleItem == lastPosition - 1) {
                    viewBinding.bottomGradient.visibility = View.GONE
                } else {
                    viewBinding.bottomGradient.visibility = View.VISIBLE
                }

                if (firstVisibleItem != 0) {
                    viewBinding.topGradient.visibility = View.VISIBLE
                } else {
                    viewBinding.topGradient.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Episode taps are passed straight to the host listener; nothing else happens in this
     * fragment.
     */
    override fun onStreamClick(catchupItem: CatchupStreamItem) {
        listener?.onStreamClick(catchupItem)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps a detached host or parent from being called or held.
        listener = null
    }

    /**
     * Implemented by the host activity or the parent fragment, as looked up in onAttach.
     */
    interface Listener {
        fun onCloseClick()
        fun onStreamClick(catchupItem: CatchupStreamItem)
    }

    companion object {
        private const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"
        private const val EXTRA_PROGRAM = "EXTRA_PROGRAM"
        /**
         * Used both as the initial selected position for the season adapter and for the data
         * passed in fillItems.
         */
        private const val DEFAULT_ADAPTER_POSITION = 0

        /**
         * The values go into the arguments Bundle, so the framework keeps them when it recreates
         * the fragment; the getters above read them back from there.
         */
        fun newInstance(channelId: String?, programItem: ProgramItem?) =
            ChannelPlayerSeasonsSelectFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CHANNEL_ID, channelId)
                    putParcelable(EXTRA_PROGRAM, programItem)
                }
            }
    }
}
