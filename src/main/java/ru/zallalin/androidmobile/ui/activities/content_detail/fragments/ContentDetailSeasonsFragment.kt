/*
 * Shows the seasons section of a content detail screen. It has a tab strip with one tab per
 * season, and below it either a horizontal episode list or, for a season without episodes, an
 * announcement block. State comes from the activity-scoped ContentDetailViewModel: content updates
 * toggle visibility and rebuild tabs, and selected-season updates drive the rendering. Tab clicks
 * and list scrolling write the selection back into that shared view model. Episode clicks and
 * download actions look the item up by id once through the view model, then forward it to the host
 * implementing IContentDetail.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentContentDetailSeasonsBinding
import ru.zallalin.androidmobile.helpers.BlurTransformation
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailSeasonSeriaListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class ContentDetailSeasonsFragment: Fragment(R.layout.fragment_content_detail_seasons), ContentDetailSeasonSeriaListAdapter.Listener {

    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentContentDetailSeasonsBinding by viewBinding(CreateMethod.BIND)
    /**
     * Backs the tab strip. Each tab's id is the season alias, which is how tabs are matched back
     * to seasons on click and on selection.
     */
    private val seasonTabList: MutableList<TabData> = mutableListOf()
    private var content: ContentItem? = null
    /**
     * Season currently rendered into the views. It lets setSeasonSelected skip repeated selections
     * and lets showSeriesBlock drop results for a season that is no longer selected.
     */
    private var seasonSelected: ContentItem? = null

    private var listener: IContentDetail? = null

    /**
     * On each scroll event, reports the selected season together with the episode at the first
     * visible adapter position. A missing LinearLayoutManager counts as position 0. NO_POSITION
     * (-1), returned while nothing is laid out, falls back to the season's first episode.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val episode = if (firstVisibleItem >= 0) {
                seasonSelected?.items?.getOrNull(firstVisibleItem)
            } else {
                seasonSelected?.items?.firstOrNull()
            }
            viewModel.setSeasonEpisodeSelected(seasonSelected, episode)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Callbacks are stored only when the host implements IContentDetail. Otherwise every
        // listener call in this fragment does nothing.
        if (context is IContentDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared on each new view so the equality guard in setSeasonSelected cannot skip
        // rendering into freshly created views when the same season is selected again.
        seasonSelected = null
        initViews()
        // Null content is ignored. checkAvailable runs before buildTabData, so a season-less
        // series shown by the first call is still hidden by the second.
        viewModel.content.observe(viewLifecycleOwner) { content ->
            if (content == null) return@observe
            this.content = content
            checkAvailable()
            buildTabData()
        }
        // States without a selected season are ignored; the last rendered season stays on screen.
        viewModel.getSeasonSelected().observe(viewLifecycleOwner) { state ->
            val season = state.selectedSeason ?: return@observe
            setSeasonSelected(season)
        }
    }

    private fun initViews() {
        viewBinding.tabLayoutSeasons.addTabs(seasonTabList)
        val tabListener = object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) {
            }

            override fun onTabClick(tabData: TabData) {
                // The tab id is mapped back to a season by alias, and clicks with no match are
                // dropped. Selection goes through the view model, so rendering happens in the
                // observer in onViewCreated, not here.
                val season = content?.items?.firstOrNull { it.alias == tabData.id } ?: return
                viewModel.setSeasonSelected(season)
            }
        }
        viewBinding.tabLayoutSeasons.setOnTabListener(tabListener)

        viewBinding.expandButton.root.setOnClickListener {
            listener?.expandSeasons()
        }

        // Fixed size and the measurement cache are both off, so items are remeasured when their
        // content changes size.
        viewBinding.seriesRecyclerview.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                isMeasurementCacheEnabled = false
            }
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                    resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_spacing)
                )
            )
            adapter = ContentDetailSeasonSeriaListAdapter(this@ContentDetailSeasonsFragment)
        }
        viewBinding.seriesRecyclerview.addOnScrollListener(scrollListener)

        // Snapping aligns an item to the start edge, which is the first visible position the
        // scroll listener reports.
        StartSnapHelper().attachToRecyclerView(viewBinding.seriesRecyclerview)
    }

    /**
     * Rebuilds tabs from the content's seasons. An absent or empty season list hides the whole
     * fragment view. Otherwise each season becomes a tab keyed by its alias and labeled with its
     * number through the localized format.
     */
    private fun buildTabData() {
        val seasonList = content?.items ?: listOf()
        seasonTabList.clear()
        if (seasonList.isEmpty()) {
            view?.isGone = true
        } else {
            seasonTabList.addAll(seasonList.map {
                TabData(
                    id = it.alias.toString(),
                    text = localizationHelper.getStringByResId(R.string.content_detail_season_menu_expanded, it.number)
                )
            })
            if (seasonTabList.isNotEmpty()) {
                viewBinding.tabLayoutSeasons.addTabs(seasonTabList)
            }
        }
    }

    private fun checkAvailable() {
        // The section is hidden when content is missing, blocked by geography, or not of SERIES
        // product type.
        if (content == null || content?.unavailable_by_geo == true || content?.productType != ProductType.SERIES) {
            view?.isGone = true
        } else {
            view?.isVisible = true
        }
    }

    private fun setSeasonSelected(season: ContentItem) {
        // Repeating the same season is a no-op. This avoids re-selecting the tab, re-tagging
        // analytics and refetching episodes.
        if (seasonSelected == season) return
        seasonSelected = season

        seasonTabList.firstOrNull { it.id == season.alias }?.let {
            viewBinding.tabLayoutSeasons.selectTab(it)
        }

        // Tags the list as a SEASON analytics block named by the attribute name followed by the
        // season number, so season 2 gets that name with "2" appended.
        viewBinding.seriesRecyclerview.setBlock(
            BlockType.SEASON,
            "${BlockAttribute.SEASON.nameString}${season.number}",
            null
        )

        // Null or empty episode lists take the announcement path.
        if (season.items?.isNotEmpty() == true) {
            showSeriesBlock(season)
        } else {
            showAnnouncementBlock(season)
        }
    }

    private fun showSeriesBlock(season: ContentItem?) {
        viewBinding.announcementLayout.mainLayout.isGone = true
        viewBinding.seriesRecyclerview.isVisible = true
        // Fetches the episode list and the episode to focus on as a single result, observed only
        // once.
        viewModel.getEpisodeListBySeasonIdWithSelected(season?.uid)
            .observeOnce(viewLifecycleOwner) {
                // Drops the result if another season was selected before it arrived.
                if (seasonSelected != season) return@observeOnce
                val seasonSeriaList = it.first
                val series = it.second
                (viewBinding.seriesRecyclerview.adapter as ContentDetailSeasonSeriaListAdapter).setData(content, seasonSeriaList)
                // Scrolls so the focused episode sits at the start edge. With the episode at index
                // 3 the list starts at item 3. A missing or unmatched episode (indexOf gives -1)
                // scrolls to 0.
                var scrollTo = 0
                if (series != null) {
                    val index = seasonSeriaList.indexOf(series)
                    scrollTo = if (index >= 0) index else 0
                }
                (viewBinding.seriesRecyclerview.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(scrollTo, 0)
            }
    }

    private fun showAnnouncementBlock(season: ContentItem?) {
        setAnnouncementBlock(season)
        val seasonLast = content?.items?.lastOrNull()
        // A trailer is offered only for the last season in the content's list; any other announced
        // season hides the trailer card.
        if (seasonLast == season) {
            setTrailerBlock(season)
        } else {
            viewBinding.announcementLayout.trailerCardview.isGone = true
        }
        viewBinding.seriesRecyclerview.isGone = true
        viewBinding.announcementLayout.mainLayout.isVisible = true
    }

    private fun setAnnouncementBlock(season: ContentItem?) {
        viewBinding.announcementLayout.apply {
            // The content background is loaded as a bitmap and blurred with radius 15 for the
            // announcement poster.
            Glide.with(requireContext())
                .asBitmap()
                .transform(BlurTransformation(requireContext(), radius = 15f))
                .load(content?.getBackground())
                .into(posterImageview)

            // With a start release date, the title shows the formatted date in the primary text
            // colour and the season label turns the disabled colour. Without one, a generic
            // localized announcement title is shown.
            if (season?.getStartReleaseDate().isNullOrEmpty().not()) {
                textviewTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconPrimary))
                textviewSeason.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconDisabled))
                textviewTitle.text = UtilWithoutContext.buildAnnouncementDate(season?.getStartReleaseDate())
            } else {
                textviewTitle.setTextLocalized(R.string.content_detail_season_announcement_title)
            }
            textviewSeason.text = localizationHelper.getStringByResId(R.string.season, season?.number)
        }
    }

    private fun setTrailerBlock(season: ContentItem?) {
        // Uses the last additional item flagged as an announcement. Its packshot is preferred, and
        // the season background is used if the packshot is absent.
        val trailer = content?.additional_content?.findLast { it.announcement == true }
        val trailerPackshot = trailer?.getPackshot() ?: season?.getBackground()
        viewBinding.announcementLayout.apply {
            if (trailer == null) {
                trailerCardview.isGone = true
            } else {
                trailerCardview.isVisible = true
                Glide
                    .with(requireContext())
                    .load(trailerPackshot)
                    .into(trailerImageview)
                // This analytics name is built from a string resource plus the season number,
                // unlike the BlockAttribute name used for the episode list.
                mainLayout.setBlock(BlockType.SEASON, context?.getString(R.string.custom_block_attribute_season) + season?.number, null)

                // The button receives the season uid along with the content class and uid, and
                // clicking it asks the host to play the announcement trailer.
                trailerButton.element.setContent(season?.uid, content?._cls, content?.uid)
                trailerButton.setOnClickListener {
                    listener?.startWatchAnnouncementTrailer()
                }
            }
        }
    }

    fun updateProgress() {

    }

    /**
     * Resolves the full item by the model's id, converts it to a showcase item and asks the host
     * to start playback.
     */
    override fun onSeriaItemClick(item: ContentDetailSeriaModel) {
        viewModel.getContentItemById(item.id)
            .observeOnce(viewLifecycleOwner) {
                listener?.startWatch(it?.toShowcaseItem())
            }
    }

    /**
     * Same lookup pattern as playback, and the next three actions repeat it. A null model passes a
     * null id, and whatever the view model returns is forwarded to the host unchanged.
     */
    override fun onDownloadSeriaRestart(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id)
            .observeOnce(viewLifecycleOwner) {
                listener?.restartDownload(it)
            }
    }

    override fun onDownloadSeriaStart(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id)
            .observeOnce(viewLifecycleOwner) {
                listener?.startDownload(it)
            }
    }

    override fun onDownloadSeriaRemove(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id)
            .observeOnce(viewLifecycleOwner) {
                listener?.removeDownload(it)
            }
    }

    override fun onDownloadSeriaExpired(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id)
            .observeOnce(viewLifecycleOwner) {
                listener?.expireDownload(it)
            }
    }

}
