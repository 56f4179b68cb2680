/*
 * Shows a series' seasons and episodes for the content held in the activity-shared
 * ContentViewModel: a season menu, an optional menu of episode ranges, a horizontal episode list,
 * a trailer button and a placeholder for empty seasons. The content observer stores the content
 * and sets up the controls. The lastSeasonPosition observer builds the season menu and a fresh
 * adapter, then loads the chosen season through setSeasonSelected. A season is identified by its
 * item's hashCode, which serves as both the menu id and seasonId. Episode positions and range
 * entries are linked by SERIES_GROUP_SIZE, so focus in either one moves the selection in the
 * other.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.math.max
import kotlin.math.min
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.FragmentContentDetailSeasonsSeriesBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters.SeriesListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail_new.interfaces.IContentDetailCommonListener
import ru.zallalin.androidmobile.ui.activities.content_detail_new.viewmodels.ContentViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.utils.getTrailer
import ru.zallalin.androidmobile.ui.views.MenuView
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.content.ContentProgress

class ContentDetailSeasonsSeriesFragment :
    AbstractLoggerableFragment(R.layout.fragment_content_detail_seasons_series),
    OnItemClickFocusListener<ContentItem> {

    /**
     * Binds the view already inflated from the layout id passed to the superclass constructor, so
     * it is valid only while the fragment's view exists.
     */
    private val viewBinding: FragmentContentDetailSeasonsSeriesBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so this fragment reads the same content, progress and season
     * position as the activity's other users of ContentViewModel.
     */
    private val viewModel: ContentViewModel by activityViewModels()

    /**
     * Read lazily from the arguments and only used by createScreenInfo; a missing argument, or a
     * null one passed through newInstance, throws at that first read.
     */
    private val showcaseItem: ShowcaseItem by lazy {
        arguments?.let { BundleCompat.getParcelable(it, EXTRA_CONTENT, ShowcaseItem::class.java) }
            ?: throw Exception("data not passed")
    }
    /**
     * Replaced with a new SeriesListAdapter on every initSeasonList call.
     */
    private var contentAdapter: SeriesListAdapter? = null
    private var listener: IContentDetailCommonListener? = null

    /**
     * The hashCode of the season whose episodes are shown; setSeasonSelected compares against it
     * to skip reloading the same season.
     */
    private var seasonId: Int? = null
    private var content: ContentItem? = null
    private var contentProgress: ContentProgress? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements the interface; otherwise
        // every listener call below is skipped through the safe call.
        if (context is IContentDetailCommonListener) listener = context
    }

    private val seasonsMenuListener = object : MenuView.IMenuViewListener {
        override fun onMenuItemClicked(id: Int) {
            // Clicking a season moves focus into the range menu when it has a selected entry,
            // otherwise into the episode list if that list has items.
            if (viewBinding.menuSeriesRecycler.selectedItem() != null)
                viewBinding.menuSeriesRecycler.requestFocus() else
                if (contentAdapter?.itemCount ?: 0 > 0) viewBinding.contentRecycler.requestFocus()
        }

        override fun onMenuItemFocused(id: Int) {
            setSeasonSelected(id)
        }
    }

    private val seriesMenuListener = object : MenuView.IMenuViewListener {
        override fun onMenuItemClicked(id: Int) {
            // Focus goes to the episode list only if the adapter holds at least one episode.
            if (contentAdapter?.itemCount ?: 0 > 0) viewBinding.contentRecycler.requestFocus()
        }

        override fun onMenuItemFocusedPosition(position: Int) {
            // Converts a range entry to its first episode, e.g. the third range (position 2) maps
            // to episode index 20, which is focused and scrolled to the side margin.
            val itemPos = position * SERIES_GROUP_SIZE
            contentAdapter?.setFocused(itemPos)
            (viewBinding.contentRecycler.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(
                    itemPos,
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each content emission also runs fillControlsLayout, which calls updateFocus again and so
        // re-registers the sentinel listeners and posts another delayed reveal.
        viewModel.content.observe(viewLifecycleOwner) { content ->
            this@ContentDetailSeasonsSeriesFragment.content = content
            fillControlsLayout()
        }

        viewModel.contentProgress.observe(viewLifecycleOwner) { contentProgress ->
            this@ContentDetailSeasonsSeriesFragment.contentProgress = contentProgress
        }

        // Acts only if content with seasons has already arrived; an earlier emission builds
        // nothing until lastSeasonPosition emits again.
        viewModel.lastSeasonPosition.observe(viewLifecycleOwner) { lastSeasonPosition ->
            val items = content?.items
            if (!items.isNullOrEmpty()) initSeasonList(lastSeasonPosition)
        }

        viewBinding.trailerButton.setOnClickListener {
            // Passes whatever getTrailer returns for the current content, which may be null when
            // no content has arrived.
            listener?.watchTrailer(content?.getTrailer())
        }
    }

    /**
     * Reads showcaseItem, so it throws if the fragment was created without a ShowcaseItem
     * argument.
     */
    override fun createScreenInfo(): ScreenInfo =
        ScreenInfo(
            screenType = ScreenInfo.ScreenType.PRODUCT,
            screenAttributes = localizationHelper.getString(
                R.string.screen_attribute_content_seasons_series_format,
                showcaseItem.alias
            ),
            productId = showcaseItem.uid,
            contentId = showcaseItem.uid,
            contentType = showcaseItem._cls
        )

    private fun fillControlsLayout() {
        viewBinding.apply {
            // The trailer button is hidden whenever trailer_src is null or empty.
            trailerButton.visibility = if (content?.trailer_src.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The hashtag title depends on CommonHelper.isSeries for the current content; with no
            // content yet, the film title is used.
            nextTitle.text = localizationHelper.getString(
                if (content?.let { CommonHelper.isSeries(it, false) } == true) R.string.hashtag_series_title else R.string.hashtag_film_title
            )
        }
        updateFocus()
    }

    private fun updateFocus() {
        viewBinding.apply {
            // Focus landing on the start sentinel calls showInfo(false), and focus on the end
            // sentinel calls showRecommendations.
            viewStartFocus.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener?.showInfo(false)
                }
            }

            viewFinalFocus.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener?.showRecommendations()
                }
            }
        }

        // The start and end focus sentinels become visible only after one second, which keeps them
        // from taking focus while the layout is still settling. The posted runnable does nothing
        // if the view has since been destroyed.
        view?.postDelayed({
            if (view != null) viewBinding.apply {
                viewStartFocus.visibility = View.VISIBLE
                viewFinalFocus.visibility = View.VISIBLE
            }
        }, 1000)
    }

    /**
     * Spacing decorations are added to all three recyclers only on the first call for the
     * current view, so later lastSeasonPosition emissions do not stack more spacing.
     */
    private fun initSeasonList(lastSeasonPosition: Int?) {
        val decorate = viewBinding.contentRecycler.itemDecorationCount == 0
        viewBinding.menuSeasonsRecycler.apply {
            // Rebuilds the season entries with the one at lastSeasonPosition marked selected.
            initData(getSeasonsList(lastSeasonPosition), seasonsMenuListener)
            if (decorate) {
                addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        resources.getDimensionPixelSize(R.dimen.content_detail_side_margin),
                        resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                    )
                )
                addItemDecoration(
                    LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.notification_dialog_placeholder_margin_6))
                )
            }
        }

        if (decorate) viewBinding.menuSeriesRecycler.apply {
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin),
                    resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                )
            )
            addItemDecoration(
                LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.notification_dialog_placeholder_margin_6))
            )
        }

        // The season menu takes initial focus before the episode list is filled.
        viewBinding.menuSeasonsRecycler.requestFocus()

        // Clearing seasonId ensures the setSeasonSelected call at the end loads its season into
        // the new adapter, even if that season was already shown.
        contentAdapter = SeriesListAdapter(this)
        seasonId = null
        viewBinding.contentRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = contentAdapter
            // The item animator and fling listener are removed, and the pool keeps up to 15
            // recycled views of view type 0.
            itemAnimator = null
            recycledViewPool.setMaxRecycledViews(0, 15)
            onFlingListener = null
            if (decorate) {
                addItemDecoration(
                    LeftRightOuterSpacingDecorator(
                        resources.getDimensionPixelSize(R.dimen.content_detail_list_margin),
                        resources.getDimensionPixelSize(R.dimen.content_detail_list_margin)
                    )
                )
                addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.item_spacing_2dp)))
            }
        }

        val items = content?.items
        if (!items.isNullOrEmpty()) {
            val currentList = getSeasonsList(lastSeasonPosition)
            // A null position falls back to the first season. A position past the end yields a
            // null id, and setSeasonSelected(null) then does nothing because seasonId is already
            // null.
            val item = currentList.getOrNull(lastSeasonPosition ?: 0)
            setSeasonSelected(item?.id)
        }
    }

    override fun onItemClick(item: ContentItem) {
        listener?.watchContent(item)
    }

    override fun onItemFocusedPosition(position: Int) {
        // Maps an episode to its range entry, e.g. episode position 25 gives group 2, the third
        // entry.
        val groupPosition = position / SERIES_GROUP_SIZE
        // The range menu is visible only for seasons that qualify in getSeriesMenuItems, so other
        // seasons skip this.
        if (viewBinding.menuSeriesRecycler.visibility == View.VISIBLE)
            viewBinding.menuSeriesRecycler.changeSelectedItem(
                groupPosition,
                resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
            )
    }

    private fun setSeasonSelected(id: Int?) {
        viewBinding.apply {
            // Matches by hashCode, the same value used as the season menu ids; a null id matches
            // nothing.
            val season = content?.items?.firstOrNull { id != null && it.hashCode() == id }
            // Repeated focus on the current season changes nothing, so the list keeps its scroll
            // position.
            if (seasonId != id) {
                seasonId = id
                contentRecycler.setBlock(
                    type = appContext.getString(R.string.custom_block_type_season),
                    attribute = localizationHelper.getString(
                        R.string.custom_element_attribute_season_format,
                        season?.number.toString()
                    ),
                    attributeIndex = null
                )

                val items = season?.items
                // If the season is not found or has no item list, only seasonId and the block
                // label change, and the list keeps its previous data.
                if (season != null && items != null) {
                    contentAdapter?.setData(items)
                    val menuItems: List<MenuView.MenuItem> = getSeriesMenuItems(items)
                    // An empty season hides both lists and shows the placeholder, with the season
                    // number in the subtitle.
                    if (items.isEmpty()) {
                        contentRecycler.visibility = View.GONE
                        menuSeriesRecycler.visibility = View.GONE
                        layoutEmptySeason.visibility = View.VISIBLE
                        subtitleText.text =
                            localizationHelper.getString(R.string.season_quantity_one, season.number ?: 1)
                                .uppercase()
                        // A blank result from buildAnnouncementDate is treated the same as having
                        // no date.
                        val announceDate = UtilWithoutContext.buildAnnouncementDate(season.start_release_date).takeIf { it.isNotEmpty() }
                        // With a date, the date is shown in white above a dimmed subtitle;
                        // otherwise a dimmed "soon" title sits above a white subtitle.
                        if (!season.start_release_date.isNullOrEmpty() && announceDate != null) {
                            titleText.apply {
                                text = announceDate.uppercase()
                                setTextColor(appContext.resources.getColor(R.color.colorWhite, activity?.theme))
                            }
                            subtitleText.setTextColor(appContext.resources.getColor(R.color.white_34, activity?.theme))
                        } else {
                            titleText.apply {
                                text = localizationHelper.getString(R.string.soon_title).uppercase()
                                setTextColor(appContext.resources.getColor(R.color.white_34, activity?.theme))
                            }
                            subtitleText.setTextColor(appContext.resources.getColor(R.color.colorWhite, activity?.theme))
                        }
                    } else {
                        layoutEmptySeason.visibility = View.GONE
                        contentRecycler.visibility = View.VISIBLE
                        // The range list is empty for short or partly unnumbered seasons, and in
                        // that case the range menu is hidden.
                        menuSeriesRecycler.initData(menuItems, seriesMenuListener)
                        menuSeriesRecycler.visibility = if (menuItems.isNotEmpty()) View.VISIBLE else View.GONE
                        // Switching seasons always resets focus and scroll to the first episode.
                        contentAdapter?.setFocused(0)
                        (contentRecycler.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(
                                0,
                                resources.getDimensionPixelSize(R.dimen.content_detail_side_margin)
                            )
                    }
                }
            }
        }
    }

    override fun backPressed() {
        // Back handling is delegated to the activity's dispatcher.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun getSeasonsList(position: Int?): ArrayList<MenuView.MenuItem> {
        // Produces one menu entry per season, in list order, with no content giving an empty menu.
        val items = content?.items ?: arrayListOf()
        val menuItems = arrayListOf<MenuView.MenuItem>()
        for ((index, value) in items.withIndex()) {
            val itemsCount = value.items?.size ?: 0
            // The count is appended only for non-empty seasons, e.g. "Season 2, 8 episodes", but
            // countText is still used as subText when the count is zero.
            var text = localizationHelper.getString(R.string.season_quantity_one, value.number ?: 1)
            val countText =
                resources.getQuantityString(R.plurals.season_series_count, itemsCount, itemsCount)
            if (itemsCount > 0) {
                text += ", $countText"
            }
            val menuItem = MenuView.MenuItem(
                id = value.hashCode(),
                iconId = null,
                text = text,
                subText = countText,
                attributeName = localizationHelper.getString(
                    R.string.custom_element_attribute_season_format,
                    value.number.toString()
                )
            )
            // Exactly one entry is selected when position is in range; none is selected when
            // position is null.
            menuItem.isSelected = position != null && index == position
            menuItems.add(menuItem)
        }
        return menuItems
    }

    // Long seasons with fully numbered episodes get a menu of episode ranges, one entry per group.
    private fun getSeriesMenuItems(items: List<ContentItem>?): List<MenuView.MenuItem> {
        val menuItems = arrayListOf<MenuView.MenuItem>()
        val episodeCount = items?.size ?: 0
        val episodeNote = items?.count { it.number != null } ?: 0
        // Ranges are built only for seasons with at least 31 episodes where every episode has a
        // number; 30 episodes, or one unnumbered episode, yields an empty list.
        if (episodeCount >= SERIES_MIN_COUNT && episodeNote == episodeCount) {
            // Ceiling division: 45 episodes gives 4 full groups plus 1, so 5 entries.
            val pagesCount =
                (episodeCount / SERIES_GROUP_SIZE) + (if ((episodeCount % SERIES_GROUP_SIZE) > 0) 1 else 0)
            for (i in 1..pagesCount) {
                val firstSeriesIndex: Int = max((i - 1) * SERIES_GROUP_SIZE, 0)
                // For entry 5 of 45 episodes, first is index 40 and last is min(49, 44) = 44, so
                // the final group is clipped to the list end.
                val lastSeriesIndex: Int = min(i * SERIES_GROUP_SIZE - 1, max(episodeCount - 1, 0))
                val firstNote = items?.get(firstSeriesIndex)?.number
                val lasNote = items?.get(lastSeriesIndex)?.number
                // A group holding a single episode, e.g. the last group of 41 episodes, shows just
                // that episode's number.
                val menuText: String = if (firstNote == lasNote) {
                    "$firstNote"
                } else {
                    "$firstNote — $lasNote"
                }
                menuItems.add(
                    MenuView.MenuItem(
                        id = i.hashCode(),
                        iconId = null,
                        text = menuText,
                        subText = menuText,
                        attributeName = localizationHelper.getString(
                            R.string.custom_element_attribute_episode_format,
                            menuText
                        )
                    )
                )
            }
        }
        return menuItems
    }

    override fun onResume() {
        // Descendant focus is allowed again here, undoing the block set in onStop.
        super.onResume()

        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        viewBinding.apply {
            val lm = contentRecycler.layoutManager as LinearLayoutManager
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // Rebinds only the rows currently on screen, from first to last visible, inclusive.
            contentRecycler.adapter?.notifyItemRangeChanged(first, last - first + 1)
        }
    }

    /**
     * Descendant focus is blocked before super.onStop, so the stopped fragment's views cannot take
     * focus.
     */
    override fun onStop() {
        (view as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        super.onStop()
    }

    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        /**
         * Used both to build the range menu and to convert between episode positions and range
         * entries.
         */
        private const val SERIES_GROUP_SIZE = 10
        /**
         * The minimum episode count for a season to get the range menu.
         */
        private const val SERIES_MIN_COUNT = 31

        /**
         * Content defaults to null, in which case showcaseItem throws when createScreenInfo reads
         * it.
         */
        fun newInstance(content: ShowcaseItem? = null): ContentDetailSeasonsSeriesFragment {
            val f = ContentDetailSeasonsSeriesFragment()
            val b = Bundle()
            b.putParcelable(EXTRA_CONTENT, content)
            f.arguments = b
            return f
        }
    }
}
