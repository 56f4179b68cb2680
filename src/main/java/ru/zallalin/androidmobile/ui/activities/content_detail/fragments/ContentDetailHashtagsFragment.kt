/*
 * Shows a horizontal strip of hashtags for the current content and, under it, a horizontal list of
 * similar content for the selected hashtag. It observes the activity-scoped
 * ContentDetailViewModel: content sets the block header and the title, and hashtags builds the
 * strip and the first list of similar items. Selecting a hashtag saves its position in the view
 * model, then either reuses the cached items of the first hashtag or observes LiveData looked up
 * by hashtag ID. Item clicks go to the host through IContentDetail, and the view model's hashtag
 * map is cleared when the fragment is destroyed.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentContentDetailHashtagsBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.ui.activities.content_detail.IContentDetail
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailSimilarsHashtagAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ContentDetailSimilarsListAdapter
import ru.zallalin.androidmobile.ui.activities.content_detail.adapters.ISearchHashtagsListener
import ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels.ContentDetailViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * Implements both adapter listener interfaces, so it receives item clicks from the similar-content
 * list and hashtag selections from the strip.
 */
class ContentDetailHashtagsFragment : Fragment(R.layout.fragment_content_detail_hashtags),
    ContentDetailSimilarsListAdapter.ISimilarsListAdapterListener, ISearchHashtagsListener {

    /**
     * Set only when the host context implements IContentDetail and cleared in onDetach, so a click
     * while detached does nothing.
     */
    private var listener: IContentDetail? = null
    private val viewModel: ContentDetailViewModel by activityViewModels()
    private val viewBinding: FragmentContentDetailHashtagsBinding by viewBinding()
    /**
     * Holds the first hashtag's items. It is refilled on each hashtags emission and reused when
     * index 0 is selected again.
     */
    private val similars = mutableListOf<ContentItem>()
    /**
     * A single helper is kept, and fillItems attaches it to the similar list on every fill.
     */
    private val snapHelper = StartSnapHelper()
    /**
     * The source observed for the current selection, kept so its observers can be removed before
     * the next selection subscribes.
     */
    private var hashtagLiveData: LiveData<*>? = null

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)
        hashtagRecyclerviewContent.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Added once per view creation, so the strip gets outer start and end spacing only.
        hashtagRecyclerviewContent.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                hashtagRecyclerviewContent.resources.getDimensionPixelSize(R.dimen.hashtag_recycler_content_grid_start),
                hashtagRecyclerviewContent.resources.getDimensionPixelSize(R.dimen.hashtag_recycler_horizontal_end_grid)
            )
        )
        //контент
        viewModel.content.observe(viewLifecycleOwner) { item ->
            viewBinding.contentDetailSimilarsBlock.setBlock(context?.getString(R.string.custom_block_type_collection),
                context?.getString(R.string.name_hashtag_string_constant, item?.alias),
                5)
            //заголовок
            if (item?.productType == ProductType.MOVIE) {
                // MOVIE gets the movie title. Any other type, or a null item, gets the serial
                // title.
                contentDetailHashtagTitle.text = localizationHelper
                    .getStringByResId(R.string.title_hashtag_similar_content_movie)
            } else {
                contentDetailHashtagTitle.text = localizationHelper
                    .getStringByResId(R.string.title_hashtag_similar_content_serial)
            }
        }
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        initHashtagView()
    }

    private fun initHashtagView() = with(viewBinding) {
        //хештеги
        viewModel.hashtags.observe(viewLifecycleOwner) { hashtags ->
            if (!hashtags.isNullOrEmpty()) {
                contentDetailSimilarsBlock.isVisible = true
                // Read from the activity-scoped view model, so a selection made earlier can be
                // restored when this view is created again.
                val position = viewModel.hashtagPosition //выбранный хештег
                // Becomes an empty string when the argument is missing.
                val alias = arguments?.getString(ITEM_ALIAS).orEmpty()
                val hashAdapter =
                    ContentDetailSimilarsHashtagAdapter(hashtags, this@ContentDetailHashtagsFragment, position, alias)
                hashtagRecyclerviewContent.adapter = hashAdapter
                hashtagRecyclerviewContent.invalidate()
                hashtagRecyclerviewContent.isVisible = true
                contentDetailHashtagTitle.isVisible = true
                // Resets the cache to the first hashtag's items on every emission.
                similars.clear()
                val similarItems = hashtags[0].items
                similarItems?.let { similars.addAll(it) }
                // Example: position 0 with non-null items fills the list directly. Position 2 of 4
                // selects that hashtag and scrolls the strip to it. Position 0 with null items
                // also takes the second branch, and since the cache is then empty, a request by ID
                // follows.
                if (hashtags.isNotEmpty() && position == 0 && similarItems != null) { //позиция по умолчанию - похожие из первого хештега
                    fillItems(similarItems)
                } else if (hashtags.isNotEmpty() && position in 0 until hashtags.size) {
                    onItemHashtagSelected(position, hashtags[position].getId(), hashtags[position].getAlias())
                    hashtagRecyclerviewContent.scrollToPosition(position)
                }
            } else {
                // A null or empty list hides the whole block. The strip and title visibility are
                // left as they were.
                contentDetailSimilarsBlock.isVisible = false
            }
        }
    }

    /**
     * Every decoration is removed before new ones are added, so repeated fills do not stack
     * spacing on the similar list.
     */
    private fun fillItems(similarItems: List<ContentItem>?) = with(viewBinding.similarsRecyclerview) {
        //очистка декораторов, т.к. список заполняется повторно
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
        addItemDecoration(
            LeftRightOuterSpacingDecorator(
                resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing),
                resources.getDimensionPixelSize(R.dimen.content_detail_outer_spacing)
            )
        )
        addItemDecoration(LeftRightInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.content_detail_series_inner_familiar_spacing)))
        // Non-empty items get a scrollable list. Null or empty items get an empty adapter with a
        // layout manager that refuses horizontal scrolling.
        if (!similarItems.isNullOrEmpty()) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = ContentDetailSimilarsListAdapter(similarItems, this@ContentDetailHashtagsFragment)
        } else {
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = ContentDetailSimilarsListAdapter(listOf(), this@ContentDetailHashtagsFragment)
        }
        // Runs on every fill, not only the first, because the helper is attached again each time.
        snapHelper.attachToRecyclerView(viewBinding.similarsRecyclerview)
    }

    override fun onContentClick(contentItem: ContentItem) {
        listener?.let {
            // Passes the item together with its id to the host.
            it.openContentHashtag(contentItem, contentItem.id)
        }
    }

    companion object {
        const val ITEM_ALIAS = "ITEM_ALIAS"
        /**
         * Stores the alias under ITEM_ALIAS, which initHashtagView reads back to build the hashtag
         * adapter.
         */
        fun newInstance(itemAlias: String) = ContentDetailHashtagsFragment().apply {
            this.arguments = bundleOf(ITEM_ALIAS to itemAlias)
        }
    }


    /**
     * The block header shows hashtagAlias at once, before any items for that hashtag arrive.
     */
    override fun onItemHashtagSelected(index: Int, hashtagId: String?, hashtagAlias: String?) {
        //сюда вернется новый массив похожих контентов
        viewBinding.contentDetailSimilarsBlock.setBlock(context?.getString(R.string.custom_block_type_collection),
            context?.getString(R.string.name_hashtag_string_constant, hashtagAlias),
            5)
        // Every index stores the position in the activity-scoped view model. Index 0 reuses the
        // cached first-hashtag items; any other index requests that hashtag's
        // items.
        hashtagLiveData?.removeObservers(viewLifecycleOwner)
        viewModel.saveHashtagsPosition(index)
        // Index 0 with an empty cache falls through to the request by hashtagId.
        if (index == 0 && similars.isNotEmpty()) {
            fillItems(similars)
        } else {
            // The observer of the previous selection is removed first, so only the current
            // hashtag's data calls fillItems.
            val hashtagData = viewModel.getHashtagByHashtagID(hashtagId)
            // Stored before observing, so the next selection can remove this observer.
            hashtagLiveData = hashtagData
            hashtagData.observe(viewLifecycleOwner) { hashtag ->
                fillItems(hashtag?.items)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on fragment destruction, not view destruction, and clears the map held in the
        // activity-scoped view model.
        viewModel.clearHashtagsMap()
    }
}
