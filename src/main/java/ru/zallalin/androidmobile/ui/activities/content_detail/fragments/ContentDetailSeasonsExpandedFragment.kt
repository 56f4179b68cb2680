/*
 * Shows a content item's seasons as a tab strip and, for the selected season, either its episode
 * list with a season download button or an announcement block with an optional trailer. Data comes
 * from the activity-scoped ContentDetailViewModel: the content is read once after the view is
 * created, tabs are built from its items, and choosing a tab loads that season's episodes and
 * download state. The selected season is shared through the view model, which this fragment writes
 * on tab click and mirrors back into the tab strip. Watch, download and dialog actions are
 * forwarded to the hosting activity through IContentDetail.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.android.tablayout.TabLayoutCustom
import ru.zallalin.android.tablayout.data.TabData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentContentDetailSeasonsExpandedBinding
import ru.zallalin.androidmobile.helpers.BlurTransformation
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadTrackerSimple
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailSeasonSeriaExpandedListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailSeasonSeriaListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogCancelDownloadSeason
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogDownloadQualitySeasonConfirm
import ru.zallalin.androidmobile.ui.activities.content_detail.dialogs.DialogRemoveDownloadSeason
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.TopBotInnerDividerDecorator
import ru.zallalin.androidmobile.ui.views.DownloadSeasonButtonControl

/**
 * Implements the episode adapter, season download button and dialog listeners, so every episode or
 * season download action ends up here and is passed on to the activity.
 */
class ContentDetailSeasonsExpandedFragment : FragmentLoggerable(R.layout.fragment_content_detail_seasons_expanded),
    ContentDetailSeasonSeriaListAdapter.Listener, DownloadSeasonButtonControl.IDownloadSeasonButtonListener,
    DialogDownloadQualitySeasonConfirm.Listener, DialogRemoveDownloadSeason.Listener,
    DialogCancelDownloadSeason.Listener {

    companion object {
        @JvmStatic
        fun newInstance(): ContentDetailSeasonsExpandedFragment {
            return ContentDetailSeasonsExpandedFragment()
        }
    }

    /**
     * Scoped to the activity, so content and the selected season are shared with any other
     * fragment using activityViewModels in the same activity.
     */
    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentContentDetailSeasonsExpandedBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only when the attached context implements IContentDetail; otherwise every forwarding
     * call below is silently skipped.
     */
    private var listener: IContentDetail? = null

    private var content: ContentItem? = null
    /**
     * Last season handled by onSeasonSelected; used to skip repeat selections and to ignore
     * download-state updates for seasons that are no longer shown.
     */
    private var selectedSeason: ContentItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IContentDetail) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * If content has not been delivered yet, productId, contentType and contentId are all null.
     */
    override fun initScreenInfo() {
        val screenInfo = ScreenInfo(ScreenInfo.ScreenType.PRODUCT, ScreenInfo.ScreenAttribute.SEASONS).apply {
            productId = content?._id
            contentType = content?._cls
            contentId = content?.uid
        }
        this.screenInfo = screenInfo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The field outlives the view, so it is cleared here; otherwise a recreated view selecting
        // the same season would hit the early return in onSeasonSelected and leave the new list
        // empty.
        selectedSeason = null
        // Only the first value is used, so the header and tabs reflect the content as it was at
        // that moment.
        viewModel.content.observeOnce(viewLifecycleOwner) {
            content = it
            updateViews()
        }
    }

    private fun initViews() = with(viewBinding) {
        headerLayout.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // Stays hidden until fillSeasonMenu checks whether the content is downloadable.
        downloadSeasonButton.visibility = View.GONE
        seriesRecyclerview.layoutManager =
            LinearLayoutManager(seriesRecyclerview.context, LinearLayoutManager.VERTICAL, false)
        seriesRecyclerview.addItemDecoration(
            TopBotInnerDividerDecorator(
                seriesRecyclerview.context,
                R.drawable.rv_divider_content_detail_seria_expanded
            )
        )
        // onSeasonSelected casts the adapter to this class, so installing a different adapter type
        // would throw ClassCastException.
        seriesRecyclerview.adapter =
            ContentDetailSeasonSeriaExpandedListAdapter(this@ContentDetailSeasonsExpandedFragment)
    }

    private fun updateViews() {
        fillHeader()
        fillSeasonMenu()
    }

    private fun fillHeader() = with(viewBinding) {
        headerLayout.titleTextview.text = content?.title
    }

    private fun fillSeasonMenu() = with(viewBinding) {
        // Each tab id is the season alias as a string, and lookups match it against alias, so
        // firstOrNull picks the first season when aliases repeat. With null content or items the
        // method returns early, leaving no tabs, the download button hidden and no selection
        // observer.
        val tabs = content?.items?.map {
            TabData(
                id = it.alias.toString(),
                text = localizationHelper.getStringByResId(
                    resId = R.string.content_detail_season_menu_expanded,
                    it.number
                )
            )
        } ?: return@with
        tabLayoutSeasons.addTabs(tabs)
        // onTabSelect loads the season here, while onTabClick only publishes the choice to the
        // view model; the observer at the end of this method then selects the matching tab.
        tabLayoutSeasons.setOnTabListener(object : TabLayoutCustom.Listener {
            override fun onTabSelect(tabData: TabData) {
                val selectedSeason = content?.items?.firstOrNull { it.alias == tabData.id } ?: return
                onSeasonSelected(selectedSeason)
            }

            override fun onTabClick(tabData: TabData) {
                val selectedSeason = content?.items?.firstOrNull { it.alias == tabData.id } ?: return
                viewModel.setSeasonSelected(selectedSeason)
            }
        })
        downloadSeasonButton.isVisible = content?.getDownloadable() ?: false
        viewModel.getSeasonSelected().observe(viewLifecycleOwner) {
            // A null selected season or an alias not among the tabs is ignored; with tabs for
            // aliases s1 and s2, a selected alias s2 selects the second tab.
            val selectedTab = tabs.firstOrNull { tab -> tab.id == it.selectedSeason?.alias } ?: return@observe
            tabLayoutSeasons.selectTab(selectedTab)
        }
    }

    private fun onSeasonSelected(selectedSeason: ContentItem) {
        with(viewBinding) {
            // Selecting the same season again does nothing, which also keeps another
            // download-state observer from being added for it.
            if (this@ContentDetailSeasonsExpandedFragment.selectedSeason == selectedSeason) {
                return
            }
            this@ContentDetailSeasonsExpandedFragment.selectedSeason = selectedSeason
            val contentItemsCount = this@ContentDetailSeasonsExpandedFragment.content?.items ?: emptyList()
            // With three seasons, selecting the one at index 2 gives 2 == 3 - 1, so it counts as
            // the last season.
            val isLastItem = contentItemsCount.indexOf(selectedSeason) == contentItemsCount.size - 1
            viewModel.getEpisodeListBySeasonId(selectedSeason.uid).observeOnce(viewLifecycleOwner) { episodeList ->
                (seriesRecyclerview.adapter as ContentDetailSeasonSeriaExpandedListAdapter).setData(
                    parent = this@ContentDetailSeasonsExpandedFragment.content,
                    items = episodeList
                )
                // Scroll position restoration waits until the adapter actually holds items.
                seriesRecyclerview.adapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                // The season can be downloaded only if at least one episode is not an announcement
                // and the parent content is downloadable; null content gives false.
                val downloadable = episodeList.any { !it.announcement }
                downloadContainer.isVisible = downloadable && content?.getDownloadable() ?: false
                // An empty episode list means the season has no episodes yet, so the announcement
                // block replaces the list.
                if (episodeList.isNotEmpty()) {
                    seriesRecyclerview.visibility = View.VISIBLE
                    announcementLayout.mainLayout.visibility = View.GONE
                    downloadSeasonButton.setContent(selectedSeason, content, this@ContentDetailSeasonsExpandedFragment)
                    // The analytics attribute is the SEASON name followed by the season number,
                    // for example that name plus 2 for season 2.
                    seriesRecyclerview.setBlock(
                        BlockType.SEASON, BlockAttribute.SEASON.nameString + selectedSeason.number
                    )
                } else {
                    seriesRecyclerview.visibility = View.GONE
                    announcementLayout.mainLayout.visibility = View.VISIBLE
                    setAnnouncementBlock(selectedSeason)
                    // The trailer is shown only for the last season
                    if (isLastItem) {
                        setTrailerBlock(selectedSeason)
                    } else {
                        announcementLayout.trailerCardview.visibility = View.GONE
                    }
                }
            }
            // A new observer is added for each distinct season selected, and each lives until the
            // view is destroyed; only the currently selected season updates the button.
            viewModel.getSeasonDownloadState(selectedSeason.uid).observe(viewLifecycleOwner) { downloadState ->
                if (this@ContentDetailSeasonsExpandedFragment.selectedSeason != selectedSeason) return@observe
                // Only WAITING turns the waiting state on; every other state clears it.
                downloadSeasonButton.setWaitingState(downloadState == DownloadTrackerSimple.DownloadSeasonState.WAITING)
            }
        }
    }

    override fun onSeriaItemClick(item: ContentDetailSeriaModel) {
        // The clicked row's id is resolved to a full ContentItem; if none is found, startWatch
        // receives null.
        viewModel.getContentItemById(item.id).observeOnce(viewLifecycleOwner) {
            listener?.startWatch(it?.toShowcaseItem())
        }
    }

    /**
     * The blurred backdrop comes from the parent content's background, not the season's.
     */
    private fun setAnnouncementBlock(season: ContentItem?) = with(viewBinding.announcementLayout) {
        Glide.with(requireContext())
            .asBitmap()
            .transform(BlurTransformation(requireContext(), 15f))
            .load(content?.getBackground())
            .into(posterImageview)
        // With a start release date, the title shows the formatted date and both text colors are
        // set; without one, a localized announcement title is shown.
        if (!season?.getStartReleaseDate().isNullOrEmpty()) {
            textviewTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconPrimary))
            textviewSeason.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconDisabled))
            textviewTitle.text = UtilWithoutContext.buildAnnouncementDate(season?.getStartReleaseDate())
        } else {
            textviewTitle.setTextLocalized(R.string.content_detail_season_announcement_title)
        }
        textviewSeason.text = localizationHelper.getStringByResId(R.string.season, season?.number)
    }

    private fun setTrailerBlock(season: ContentItem) = with(viewBinding.announcementLayout) {
        // The trailer is the last additional item whose announcement flag is true; a null flag
        // does not count.
        val trailer = content?.additional_content?.lastOrNull { it.announcement == true }
        // Falls back to the season background when the trailer has no packshot.
        val imageOfTrailer = trailer?.getPackshot() ?: season.getBackground()
        if (trailer == null) {
            trailerCardview.visibility = View.GONE
        } else {
            trailerCardview.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(imageOfTrailer)
                .into(trailerImageview)

            mainLayout.setBlock(
                BlockType.SEASON,
                context?.getString(R.string.custom_block_attribute_season) + season.number,
                null
            )
            // The trailer button gets the season uid together with the parent content's type and
            // uid.
            trailerButton.element.setContent(season.uid, content?._cls, content?.uid)
            trailerButton.setOnClickListener { listener?.startWatchAnnouncementTrailer() }
        }
    }

    /**
     * Each episode download callback resolves the row id through the view model before forwarding;
     * a null item passes a null id on unchanged.
     */
    override fun onDownloadSeriaRestart(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id).observeOnce(viewLifecycleOwner) {
            listener?.restartDownload(it)
        }
    }

    override fun onDownloadSeriaStart(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id).observeOnce(viewLifecycleOwner) {
            listener?.startDownload(it)
        }
    }

    override fun onDownloadSeriaRemove(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id).observeOnce(viewLifecycleOwner) {
            listener?.removeDownload(it)
        }
    }

    override fun onDownloadSeriaExpired(item: ContentDetailSeriaModel?) {
        viewModel.getContentItemById(item?.id).observeOnce(viewLifecycleOwner) {
            listener?.expireDownload(it)
        }
    }

    override fun onDownloadSeasonStart(item: ContentItem?) {
        listener?.startDownloadSeason(item)
    }

    override fun onDownloadSeasonCancel(item: ContentItem?) {
        listener?.cancelDownloadSeason(item)
    }

    override fun onDownloadSeasonRemove(item: ContentItem?) {
        listener?.removeDownloadSeason(item)
    }

    override fun onDownloadSeasonRestart(item: ContentItem?) {
        listener?.restartDownloadSeason(item)
    }

    /**
     * keepExist is not used, so this forwards exactly like onDownloadSeasonCancel.
     */
    override fun onCancelDownloadSeason(item: ContentItem?, keepExist: Boolean) {
        listener?.cancelDownloadSeason(item)
    }

    override fun onDownloadQualityConfirmed(
        contentItem: ContentItem?,
        parent: ContentItem?,
        data: List<PlaybackOptions>
    ) {
        // Only the first playback option is forwarded; an empty list makes first() throw
        // NoSuchElementException.
        listener?.onDownloadQualityConfirmed(contentItem, parent, data.first())
    }

    override fun onDownloadQualityCanceled() {
        // Nothing to do
    }

    /**
     * Called from the remove-season dialog; it forwards the same way as onDownloadSeasonRemove.
     */
    override fun onRemoveDownloadSeason(item: ContentItem?) {
        listener?.removeDownloadSeason(item)
    }
}
