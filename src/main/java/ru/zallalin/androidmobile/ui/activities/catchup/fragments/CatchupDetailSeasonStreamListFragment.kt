/*
 * Shows a catchup's seasons and episodes as two tab rows and the chosen episode's streams in a
 * horizontal list. The shared view model's catchup item builds the season tabs and the stream
 * adapter. Its positions data picks the season tab, which loads that season's episodes into the
 * episode tabs. Those tabs then pick the stored episode and load its streams into the adapter. Tab
 * clicks only write the choice back to the view model, and stream clicks and the expand button are
 * passed to the host activity.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.catchups.CatchupEpisode
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupSeasonItem
import ru.zallalin.androidmobile.databinding.FragmentCatchupDetailSeasonStreamListBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.adapter.CatchupDetailStreamListAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class CatchupDetailSeasonStreamListFragment : Fragment(R.layout.fragment_catchup_detail_season_stream_list),
    CatchupDetailStreamListAdapter.Listener {

    /**
     * Binds to the view already inflated from the constructor's layout; it is not valid before
     * onViewCreated.
     */
    private val viewBinding: FragmentCatchupDetailSeasonStreamListBinding
        by viewBinding(CreateMethod.BIND)

    /** Shared with the host activity */
    private val viewModel: CatchupViewModel by activityViewModels()

    /**
     * Each list holds the data and its tab list holds the tabs built from it by map, so index i of
     * a tab list matches index i of its data list; episode lookups rely on this.
     */
    private var seasons: List<CatchupSeason?> = listOf()
    private val tabListSeasons = mutableListOf<TabData>()
    private var episodes: List<CatchupEpisode?> = listOf()
    private val tabListSeries = mutableListOf<TabData>()

    /**
     * Read from the arguments on every access; null when newInstance was given null.
     */
    private val catchupId: String? get() = arguments?.getString(EXTRA_CATCHUP_ID)

    private var streamsAdapter: CatchupDetailStreamListAdapter? = null

    /**
     * Stays null when the host does not implement ICatchupDetail, so expand and stream clicks then
     * do nothing.
     */
    private var listener: ICatchupDetail? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ICatchupDetail) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a recreated view the tab lists may still hold the tabs built before, and these are
        // added again here.
        initViews()

        /** catchupItem can be null */
        viewModel.catchupItem.observe(viewLifecycleOwner) {
            buildTabDataSeasons(
                seasons = it?.toCatchupSeasonItem()?.available_seasons ?: emptyList()
            )

            // The adapter is only built for a non-null item, so before that streamsAdapter stays
            // null and loaded streams are dropped.
            if (it != null) {
                setCatchupAdapter(it)
            }
        }

        viewModel.getCatchupPositionsData().observe(viewLifecycleOwner) {
            // Nothing is selected until the positions data holds a season.
            val season = it.selectedSeason ?: return@observe
            setSeasonSelected(season)
        }
    }

    private fun setSeasonSelected(season: CatchupSeason) {
        // Matches the tab id built the same way in buildTabDataSeasons from the season number.
        val selectedTab = tabListSeasons.find {
            it.id == localizationHelper.getStringByResId(R.string.catchup_detail_season_id, season.season_number)
        }
        selectedTab?.let {
            viewBinding.tabLayoutSeasons.selectTab(it)

            // A season without a number still gets its tab selected, but no episodes are loaded.
            val seasonNumber = season.season_number ?: return

            // Every call registers another observer on the LiveData returned for this season.
            viewModel.getEpisodesBySeason(seasonNumber).observe(viewLifecycleOwner) { eps ->
                buildTabDataSeries(episodes = eps!!, seasonNumber = seasonNumber)
            }
        }
    }

    private fun initViews() = with(viewBinding) {
        tabLayoutSeasons.addTabs(tabListSeasons)
        tabLayoutSeries.addTabs(tabListSeries)

        tabLayoutSeasons.setOnTabListener(listener = object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) {
            }

            override fun onTabClick(tabData: TabData) {
                val season = seasons.find {
                    val id = localizationHelper.getStringByResId(R.string.catchup_detail_season_id, it?.season_number)
                    tabData.id == id
                }

                if (season != null) {
                    viewModel.setSeasonSelected(season)

                    // Picking a season also picks its first episode, if it has any.
                    val fastEpisode = season.episodes.firstOrNull()
                    if (fastEpisode != null) {
                        viewModel.setEpisodeSelected(fastEpisode)
                    }
                }
            }
        })

        tabLayoutSeries.setOnTabListener(listener = object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) {
            }

            override fun onTabClick(tabData: TabData) {
                // The tab's position gives the episode; getOrNull returns null for a tab not in
                // the list or a null entry.
                val index = tabListSeries.indexOf(tabData)
                val episode = episodes.getOrNull(index) ?: return

                viewModel.setEpisodeSelected(episode)
            }
        })

        expandButton.root.setOnClickListener {
            listener?.openAllStreams()
        }
    }

    private fun setEpisodeSelected(episode: CatchupEpisode, seasonNumber: Int) {
        // E.g. episodes 1, 2, 3 with episode 2 stored gives index 1; an episode not in the list
        // falls back to index 0, the first tab.
        val index = episodes.indexOfFirst { it?.episode == episode.episode }.takeIf { it >= 0 } ?: 0
        // Checked before indexing, because index 0 would throw on an empty list.
        if (tabListSeries.isEmpty()) {
            return
        }

        val selectedTab = tabListSeries[index]

        viewBinding.tabLayoutSeries.selectTab(selectedTab)

        selectEpisode(selectedTab, seasonNumber)
    }

    private fun buildTabDataSeasons(seasons: List<CatchupSeason?>) {
        // Stored first so the season tab click finds seasons that match the new tabs.
        this.seasons = seasons

        tabListSeasons.clear()

        tabListSeasons.addAll(seasons.map {
            TabData(
                id = localizationHelper.getStringByResId(R.string.catchup_detail_season_id, it?.season_number),
                text = localizationHelper.getStringByResId(R.string.content_detail_season_menu_expanded, it?.season_number)
                    ?: ""
            )
        })

        // With no seasons the tabs are not re-added.
        if (tabListSeasons.isNotEmpty()) {
            viewBinding.tabLayoutSeasons.addTabs(tabListSeasons)
        }
    }

    private fun buildTabDataSeries(episodes: List<CatchupEpisode?>, seasonNumber: Int) {
        this.episodes = episodes

        tabListSeries.clear()

        tabListSeries.addAll(episodes.map {
            TabData(
                id = localizationHelper.getStringByResId(R.string.catchup_detail_episode_id, it?.episode),
                text = localizationHelper.getStringByResId(R.string.catchup_detail_series_title, it?.episode) ?: ""
            )
        })

        // With no episodes nothing is shown and no episode is selected.
        if (tabListSeries.isEmpty()) {
            return
        }

        viewBinding.tabLayoutSeries.addTabs(tabListSeries)

        /** select the episode currently stored in the positions data once the tabs are built */
        viewModel.getCatchupPositionsData().observeOnce(viewLifecycleOwner) {
            val episode = it.selectedEpisode ?: return@observeOnce

            setEpisodeSelected(episode, seasonNumber)
        }
    }

    private fun selectEpisode(tab: TabData, seasonNumber: Int) {
        // Turns the tab back into an episode number by position, stopping if the tab or its
        // episode is missing.
        val episode = episodes.getOrNull(tabListSeries.indexOf(tab))?.episode ?: return

        viewModel.getCatchupSeasonInfo(catchupId, seasonNumber, episode).observeOnce(viewLifecycleOwner) {
            // Tags the list as a season block, e.g. season 2 gives the SEASON name followed by
            // "-2".
            viewBinding.streamsRecyclerview.setBlock(BlockType.SEASON, BlockAttribute.SEASON.nameString + "-" + seasonNumber, 0)
            streamsAdapter?.setSeriesNumber(episode)
            streamsAdapter?.setCatchupId(catchupId)
            streamsAdapter?.setData(it)
        }
    }

    private fun setCatchupAdapter(catchupItem: DetailCatchupItem) {
        viewBinding.streamsRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // Each new catchup item rebuilds the list, so old decorations are removed first to
            // keep the spacing from stacking.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.catchup_detail_inner_space)
                )
            )

            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    left = context.resources.getDimensionPixelSize(R.dimen.content_detail_catchup_outer_spacing),
                    right = context.resources.getDimensionPixelSize(R.dimen.content_detail_catchup_outer_spacing)
                )
            )

            // A new adapter is made for each catchup item, carrying its age rating; streams for it
            // come later from selectEpisode.
            streamsAdapter = CatchupDetailStreamListAdapter(
                rating = catchupItem.rating_age,
                listener = this@CatchupDetailSeasonStreamListFragment
            )

            adapter = streamsAdapter
        }
    }

    /**
     * Passes the clicked stream to the host activity when it implements ICatchupDetail.
     */
    override fun onStreamClick(catchupItem: CatchupStreamItem) {
        listener?.startWatch(catchupItem)
    }

    companion object {
        /**
         * The id goes into the arguments so catchupId can still read it when the system recreates
         * the fragment.
         */
        fun newInstance(catchupId: String?): CatchupDetailSeasonStreamListFragment {
            val fragment = CatchupDetailSeasonStreamListFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(EXTRA_CATCHUP_ID, catchupId)
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_CATCHUP_ID = "EXTRA_CATCHUP_ID"
    }
}
