/*
 * Shows a horizontal row of hashtag chips and, below it, a grid of content for the selected
 * hashtag. All data comes from the activity-scoped HashtagViewModel. initMenuList observes the
 * full hashtag list once per view and, on each emission, rebuilds the chips and selects one
 * through onHashtagItemSelected. That method marks the chip and calls setAdapterOneCategory, which
 * loads that hashtag's content behind a shimmer, with selectionGeneration letting only the latest
 * selection fill the grid. Tapping a content item opens its detail screen, and destroying the
 * fragment clears the view model's hashtag map.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.fragments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentMainHashtagsBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.hashtags.adapters.HashtagAdapter
import ru.zallalin.androidmobile.ui.activities.hashtags.adapters.HashtagChipsAdapter
import ru.zallalin.androidmobile.ui.activities.hashtags.adapters.IHashtagResultsListener
import ru.zallalin.androidmobile.ui.activities.hashtags.model.MenuItemHashtag
import ru.zallalin.androidmobile.ui.activities.hashtags.viemodel.HashtagViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration
import ru.zallalin.androidmobile.ui.elements.HorizontalMarginItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

/**
 * Acts as both the chip click listener and the content click listener, so both adapters call back
 * into this fragment.
 */
class HashtagListFragment : FragmentLoggerable(R.layout.fragment_main_hashtags),
    IHashtagResultsListener,
    HashtagChipsAdapter.IHashtagClickListener {

    /**
     * Scoped to the activity, so it outlives this fragment's view and the fragment itself.
     */
    private val viewModel: HashtagViewModel by activityViewModels()
    /**
     * Null until the first hashtag list arrives; replaced with a new instance on every emission.
     */
    private var hashtagChipsAdapter: HashtagChipsAdapter? = null
    private var hashtagsAllRow: List<HashtagViewModel.HashtagsRowData>? = null
    /**
     * Raised once per selection; an observer compares its captured value with this field to tell
     * whether it is still current.
     */
    private var selectionGeneration = 0

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the
     * superclass constructor.
     */
    private val viewBinding: FragmentMainHashtagsBinding by viewBinding(CreateMethod.BIND)
    /**
     * Read from the arguments on each access; null when newInstance got a null alias or no
     * arguments were set.
     */
    private val alias: String?
        get() = arguments?.getString(EXTRA_HASHTAG_ALIAS)

    /**
     * With an alias, the screen is tagged with that alias; without one, the generic HASHTAGS
     * attribute is used instead.
     */
    override fun initScreenInfo() {
        screenInfo = (
            if (alias != null) {
                ScreenInfo(ScreenInfo.ScreenType.HASHTAGS, alias)
            } else {
                ScreenInfo(
                    ScreenInfo.ScreenType.HASHTAGS,
                    ScreenInfo.ScreenAttribute.HASHTAGS
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.headerTitleView.setTextLocalized(R.string.title_hashtag_search)

        viewBinding.header.headerBackButton.setOnClickListener {
            activity?.onBackPressed()
        }

        initMenuList()
    }

    private fun initMenuList() {
        with(viewBinding) {
            listChips.setHasFixedSize(true)
            listChips.layoutManager = LinearLayoutManager(
                listChips.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // getMarginsChips edits the list's own LayoutParams; assigning them back makes the new
            // margins take effect.
            listChips.layoutParams = getMarginsChips()

            val margin =
                listChips.resources.getDimensionPixelSize(R.dimen.hashtag_recycler_grid_start_spacing)
            val end =
                listChips.resources.getDimensionPixelSize(R.dimen.hashtag_recycler_horizontal_end_grid)

            // These decorations are added once, because initMenuList runs only from onViewCreated,
            // while later emissions only swap the adapter.
            listChips.addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    left = margin,
                    right = end
                )
            )

            listChips.addItemDecoration(
                HorizontalMarginItemDecoration(
                    context = requireContext(),
                    marginDimenRes = R.dimen.channel_empty_dimen
                )
            )

            // Each emission rebuilds the chip adapter from scratch, and the selection is lost. The
            // chip of the alias the fragment was opened with, or else the first chip (the one the
            // adapter shows selected), is selected again and its content is loaded.
            viewModel.getAllHashtagsToFlow().observe(viewLifecycleOwner) { itemData ->
                hashtagsAllRow = itemData?.items
                // A null emission or null items gives an empty list, so no chip is selected and no
                // content request is made.
                val listMenuItem = itemData?.items?.map { data ->
                    MenuItemHashtag.fromRaw(data)
                } ?: listOf()
                hashtagChipsAdapter = HashtagChipsAdapter(listMenuItem, this@HashtagListFragment)
                listChips.adapter = hashtagChipsAdapter
                (alias?.let { hashtagAlias ->
                    listMenuItem.indexOfFirst { it.alias == hashtagAlias }.takeIf { (it >= 0) }
                } ?: 0.takeIf { listMenuItem.isNotEmpty() })?.let {
                    // Example: alias "sport" at index 2 selects chip 2, while an unknown alias
                    // makes indexOfFirst return -1, takeIf turns it to null, and chip 0 is used;
                    // anim is true so the row scrolls to it.
                    onHashtagItemSelected(
                        index = it,
                        checkedItem = listMenuItem[it],
                        anim = true
                    )
                }
            }
        }
    }

    private fun setAdapterOneCategory(hashtagId: String?, index: Int?) {
        with(viewBinding) {
            shimmerView.startShimmer()
            frameShimmerView.visibility = View.VISIBLE
            listHashtags.visibility = View.GONE
            frameEmptyList.visibility = View.GONE

            // A new LiveData is observed on every selection; earlier observers stay attached until
            // the view is destroyed, but ignore their results once another hashtag is selected. A
            // null result switches to the empty state, and the shimmer is not stopped on that path.
            val generation = ++selectionGeneration
            // Example: tapping chip A then chip B gives generations 1 and 2, so a late result for
            // A finds 1 != 2 and is dropped.
            viewModel.getHashtagByHashtagID(hashtagId).observe(viewLifecycleOwner) { itemData ->
                if (generation != selectionGeneration) return@observe
                if (itemData == null) {
                    setVisibilityForEmptyList()
                } else {
                    frameEmptyList.visibility = View.GONE

                    listHashtags.run {
                        // The same span count feeds the layout manager and
                        // GridSpacingItemDecoration, so the spacing matches the number of columns.
                        val spanCount = resources.getInteger(R.integer.span_count_tv_hashtags)
                        layoutManager = GridLayoutManager(context, spanCount)
                        this.isNestedScrollingEnabled = false
                        itemAnimator = null
                        layoutParams = getMarginsOneCategory()
                        // чистим декораторы
                        while (itemDecorationCount > 0) {
                            // This block runs for every non-null result, so without removing from
                            // index 0 until none remain, each selection would stack another pair
                            // of decorations and widen the gaps.
                            this.removeItemDecorationAt(0)
                        }
                        val margin =
                            resources.getDimensionPixelSize(R.dimen.hashtag_recycler_grid_inner_start_spacing)
                        this.addItemDecoration(
                            GridSpacingItemDecoration(
                                spanCount,
                                0,
                                margin,
                                true
                            )
                        )

                        this.addItemDecoration(
                            HorizontalMarginItemDecoration(
                                context = requireContext(),
                                marginDimenRes = R.dimen.channel_recycler_horizontal_category
                            )
                        )
                    }

                    listHashtags.adapter = null

                    // The block attribute is formatted from the alias argument, not from the
                    // selected chip, while blockAttributeIndex carries the selected chip's
                    // position.
                    listHashtags.setBlock(
                        blockType = BlockType.COLLECTION,
                        blockAttribute = context?.getString(R.string.name_hashtag_string_constant, alias),
                        blockAttributeIndex = index
                    )

                    // The adapter gets the fragment's lifecycleScope, not the view's, and reports
                    // item clicks back to onContentItemClickListener.
                    listHashtags.adapter =
                        HashtagAdapter(itemData.items, this@HashtagListFragment,
                            itemData.getId(), lifecycleScope
                        )
                    // Only this branch hides the shimmer frame and stops the animation after the
                    // grid becomes visible.
                    listHashtags.visibility = View.VISIBLE
                    frameShimmerView.visibility = View.GONE
                    shimmerView.stopShimmer()
                }
            }
        }
    }

    /**
     * Leaves the empty frame as the only one of the three areas shown.
     */
    private fun setVisibilityForEmptyList() {
        with(viewBinding) {
            frameEmptyList.visibility = View.VISIBLE
            listHashtags.visibility = View.GONE
            frameShimmerView.visibility = View.GONE
        }
    }

    /**
     * Mutates and returns the existing params object, so the cast throws if the list's parent is
     * not a ConstraintLayout.
     */
    private fun getMarginsChips(): ConstraintLayout.LayoutParams {
        return (viewBinding.listChips.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.channel_empty_dimen)
            bottomMargin =
                resources.getDimensionPixelSize(R.dimen.hashtag_recycler_grid_inner_start_spacing)
            leftMargin = resources.getDimensionPixelSize(R.dimen.channel_empty_dimen)
            rightMargin = resources.getDimensionPixelSize(R.dimen.channel_empty_dimen)
        }
    }

    /**
     * Reapplied on every content result, with asymmetric start and end margins taken from separate
     * dimensions.
     */
    private fun getMarginsOneCategory(): ConstraintLayout.LayoutParams {
        return (viewBinding.listHashtags.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.channel_empty_dimen)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.channel_empty_dimen)
            leftMargin =
                resources.getDimensionPixelSize(R.dimen.hashtag_recycler_horizontal_start_grid)
            rightMargin =
                resources.getDimensionPixelSize(R.dimen.hashtag_recycler_horizontal_end_grid)
        }
    }

    /**
     * Tied to the fragment's destruction rather than its view's, so the map survives view
     * recreation but not removal of the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearHashtagsMap()
    }

    /**
     * A null item is passed on as a null showcase item; the built intent is started from this
     * fragment.
     */
    override fun onContentItemClickListener(contentItem: ContentItem?) {
        UtilWithoutContext.startContentDetail(
            requireContext(),
            contentItem?.toShowcaseItem(),
            showMovie = false
        ).also {
            startActivity(it)
        }
    }

    private fun hashtagSelected(hashtagId: String?, index: Int?) {
        setAdapterOneCategory(hashtagId, index)
    }

    /**
     * Called both by the chip adapter and by initMenuList; the chip is marked first, then its
     * content is requested, and the row scrolls only when anim is true and index is not null.
     */
    override fun onHashtagItemSelected(index: Int?, checkedItem: MenuItemHashtag?, anim: Boolean) {
        // A null item passes a null alias to the adapter and a null hashtag ID to the content
        // request.
        hashtagChipsAdapter?.changeSelected(checkedItem?.alias)
        hashtagSelected(checkedItem?.hashtagID, index)

        if (anim && index != null) {
            viewBinding.listChips.scrollToPosition(index)
        }
    }

    companion object {
        private const val EXTRA_HASHTAG_ALIAS = "EXTRA_HASHTAG_ALIAS"

        /**
         * The alias is stored even when null, which later selects the generic screen info and chip
         * 0.
         */
        fun newInstance(alias: String?): HashtagListFragment {
            return HashtagListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_HASHTAG_ALIAS, alias)
                }
            }
        }
    }
}
