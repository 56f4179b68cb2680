/*
 * Shows the streams of one catchup item as season tabs, episode tabs and a grid of streams, all
 * driven by the activity-scoped CatchupViewModel. When the view is created, the view model's
 * catchupItem builds the season tabs and sets default positions. The positions LiveData then
 * selects a season, which loads that season's episodes into the episode tabs, and the stored
 * episode loads its streams into the grid adapter. Tab clicks only write the selection back to the
 * view model, and the UI follows through these same observers. Stream clicks go to the host
 * activity when it implements ICatchupDetail.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.catchups.CatchupEpisode
import ru.zallalin.androidmobile.data.catchups.CatchupSeason
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupSeasonItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainStreamsBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.adapter.CatchupAllStreamListAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration

class CatchupAllStreamListFragment :
    FragmentLoggerable(R.layout.fragment_main_streams),
    CatchupAllStreamListAdapter.Listener {

    /**
     * Read from the arguments on every access; only newInstance puts this value there.
     */
    private val catchupItem: ShowcaseItem? get() = arguments?.getParcelable(EXTRA_CATCHUP_ITEM)

    private val viewModel: CatchupViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentMainStreamsBinding::bind)
    /**
     * Set only while attached and only if the host activity implements ICatchupDetail; otherwise
     * stream clicks are dropped.
     */
    private var listener: ICatchupDetail? = null
    private var streamsAdapter: CatchupAllStreamListAdapter? = null

    private var seasons = listOf<CatchupSeason>()
    private var tabListSeasons = listOf<TabData>()

    private var episodes = listOf<CatchupEpisode>()
    private var tabListSeries = listOf<TabData>()

    /**
     * Season of the last tab selection whose season had a number; selectEpisode needs it to
     * request streams.
     */
    private var catchupSeasonNumber: Int? = null

    /**
     * These hold the LiveData currently observed for episodes and streams, so the old observer can
     * be removed before a new season or episode is observed. Without this, earlier selections
     * would keep rebuilding the tabs and the grid.
     */
    private var episodesLiveData: LiveData<*>? = null
    private var streamsLiveData: LiveData<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        val contentId = catchupItem?.id
        val screenTitle = localizationHelper.getStringByResId(R.string.enum_screen_attribute_catchup_all_episodes, contentId)
        // Only CatchupMovie items count as movies; any other type, or a missing item, is reported
        // as series.
        val typeContent = if (catchupItem?.type == ShowcaseItem.ShowcaseItemType.CatchupMovie)
            CATCHUP_MOVIES_TYPE
        else
            CATCHUP_SERIES_TYPE
        val screenInfo = ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, screenTitle).apply {
            this.contentId = contentId
            this.contentType = typeContent
        }
        this.screenInfo = screenInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCatchupAdapter()

        // A null item gives no season tabs, and default positions are set only when a converted
        // item exists.
        viewModel.catchupItem.observe(viewLifecycleOwner) { item ->
            val catchup = item?.toCatchupSeasonItem()
            val availableSeasons = catchup?.available_seasons ?: listOf()
            buildTabDataSeasons(availableSeasons.filterNotNull())

            if (catchup != null) {
                viewModel.setCatchupPositionsDataDefault(catchup)
            }
        }

        // Emissions without a selected season are ignored; with one, the season tab moves and
        // episodes reload.
        viewModel.getCatchupPositionsData().observe(viewLifecycleOwner) { catchupPositions ->
            catchupPositions.selectedSeason?.let {
                setSeasonSelected(it)
            }
        }

        viewBinding.header.headerTitleView.text = localizationHelper
            .getStringByResId(R.string.catchups_all_streams_list_title)
        viewBinding.header.headerBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun buildTabDataSeasons(seasons: List<CatchupSeason>) {
        this.seasons = seasons
        // Each tab id is the localized season string, and the click handler and setSeasonSelected
        // find seasons by rebuilding that string, so seasons with equal numbers resolve to the
        // first match.
        tabListSeasons = seasons.map {
            val seasonNumber = localizationHelper.getStringByResId(
                R.string.catchup_detail_season_id,
                it?.season_number
            )
            val description = localizationHelper.getStringByResId(
                R.string.content_detail_season_menu_expanded,
                it?.season_number
            ) ?: ""
            TabData(seasonNumber, description)
        }
        viewBinding.tabLayoutSeasons.addTabs(tabListSeasons)
        viewBinding.tabLayoutSeasons.setOnTabListener(object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) = Unit

            override fun onTabClick(tabData: TabData) {
                // The clicked season and its first episode are stored in the view model. If the
                // season has no episodes, the previous episode selection stays.
                val season = seasons.find {
                    localizationHelper.getStringByResId(
                        R.string.catchup_detail_season_id,
                        it?.season_number
                    ) == tabData.id
                }
                if (season != null) {
                    viewModel.setSeasonSelected(season)
                    season.episodes.firstOrNull()?.let { viewModel.setEpisodeSelected(it) }
                }
            }
        })
    }

    private fun setSeasonSelected(season: CatchupSeason) {
        val id = localizationHelper.getStringByResId(
            R.string.catchup_detail_season_id,
            season.season_number
        )
        val seasonTab = tabListSeasons.find { it.id == id }

        // A season without a matching tab is ignored. A season with a null number selects its tab
        // but loads no episodes.
        if (seasonTab != null) {
            viewBinding.tabLayoutSeasons.selectTab(seasonTab)
            val seasonNumber = season.season_number
            if (seasonNumber != null) {
                catchupSeasonNumber = seasonNumber
                // The previous season's episode observer is removed first, so only the latest
                // season fills the episode tabs.
                episodesLiveData?.removeObservers(viewLifecycleOwner)
                val data = viewModel.getEpisodesBySeason(seasonNumber)
                episodesLiveData = data
                data.observe(viewLifecycleOwner) {
                    buildTabDataSeries(it)
                }
            }
        }
    }

    private fun buildTabDataSeries(episodes: List<CatchupEpisode>) {
        this.episodes = episodes
        // Episode tabs and episodes share index order, and the click handler and selectEpisode
        // rely on it to map a tab back to its episode.
        tabListSeries = episodes.map {
            val episodeNumber = localizationHelper.getStringByResId(
                R.string.catchup_detail_episode_id, it?.episode
            )
            val description = localizationHelper.getStringByResId(
                R.string.catchup_detail_series_title, it?.episode
            ) ?: ""
            TabData(episodeNumber, description)
        }
        viewBinding.tabLayoutSeries.addTabs(tabListSeries)
        viewBinding.tabLayoutSeries.setOnTabListener(object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) = Unit

            override fun onTabClick(tabData: TabData) {
                // A tab not in the list gives index -1, getOrNull returns null, and the click does
                // nothing.
                val index = tabListSeries.indexOf(tabData)
                episodes.getOrNull(index)?.let {
                    viewModel.setEpisodeSelected(it)
                }
            }
        })

        // Reads the stored episode through observeOnce after each rebuild, so the episode tab
        // matches the saved position without adding a lasting observer.
        observeOnce(viewModel.getCatchupPositionsData(), viewLifecycleOwner) {
            it.selectedEpisode?.let {
                setEpisodeSelected(it)
            }
        }
    }

    private fun setEpisodeSelected(episode: CatchupEpisode) {
        val id = localizationHelper.getStringByResId(
            R.string.catchup_detail_episode_id,
            episode.episode
        )
        // If the current season has no tab for the stored episode, nothing is selected and no
        // streams load.
        val selectedTab = tabListSeries.find { it.id == id } ?: return
        viewBinding.tabLayoutSeries.selectTab(selectedTab)
        selectEpisode(selectedTab)
    }

    private fun selectEpisode(tab: TabData) {
        // For example, the tab at index 2 with season 1 selected takes episodes[2].episode, say 3,
        // and calls getCatchupSeasonInfo(id, 1, 3). Streams are requested only when both numbers
        // are known.
        val episodeTabIndex = tabListSeries.indexOf(tab)
        val episodeNumber = episodes.getOrNull(episodeTabIndex)?.episode
        val seasonNumber = catchupSeasonNumber

        if (episodeNumber != null && seasonNumber != null) {
            // Drops the previous episode's stream observer so an older request cannot overwrite
            // the grid.
            streamsLiveData?.removeObservers(viewLifecycleOwner)
            val data = viewModel.getCatchupSeasonInfo(catchupItem?.id, seasonNumber, episodeNumber)
            streamsLiveData = data
            // For season 2 the grid is tagged as a SEASON block named with the SEASON nameString
            // followed by "-2". If catchupItem has not created the adapter yet, these streams are
            // not shown.
            data.observe(viewLifecycleOwner) { streams ->
                    viewBinding.streamsRecyclerview.setBlock(
                        BlockType.SEASON,
                        BlockAttribute.SEASON.nameString + "-" + seasonNumber,
                        0
                    )
                    streamsAdapter?.setSeriesNumber(episodeNumber)
                    streamsAdapter?.setData(streams)
                }
        }
    }

    private fun setCatchupAdapter() {
        viewBinding.streamsRecyclerview.apply {
            // The span count comes from resources and is used for both the grid layout and the
            // spacing decoration, so columns and gaps match.
            val spanCount = resources.getInteger(R.integer.span_count_all_streams_catchup)
            layoutManager = GridLayoutManager(context, spanCount)
            isNestedScrollingEnabled = false
            itemAnimator = null

            // remove all previously added item decorations
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                    resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                    true
                )
            )

            // This observer is registered before the one in onViewCreated, so on each catchupItem
            // emission the adapter is rebuilt first, with that item's age rating. The new adapter
            // stays empty until the streams LiveData emits again.
            viewModel.catchupItem.observe(viewLifecycleOwner) {
                streamsAdapter = CatchupAllStreamListAdapter(it?.rating_age, this@CatchupAllStreamListFragment)
                setBlock(BlockType.CATCHUP, it?.id, 0)
                adapter = streamsAdapter
            }
        }
    }

    override fun onStreamClick(catchupStreamItem: CatchupStreamItem) {
        // Playback is handed to the host; the fragment itself only lists streams.
        listener?.startWatch(catchupStreamItem)
    }

    companion object {
        private const val EXTRA_CATCHUP_ITEM = "EXTRA_CATCHUP_ITEM"
        private const val CATCHUP_MOVIES_TYPE = "Catchups.Movie"
        private const val CATCHUP_SERIES_TYPE = "Catchups.Series"

        /**
         * A null item is allowed. Then the screen content id is null and streams are requested
         * with a null id.
         */
        fun newInstance(item: ShowcaseItem?) = CatchupAllStreamListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_CATCHUP_ITEM, item)
            }
        }
    }
}
