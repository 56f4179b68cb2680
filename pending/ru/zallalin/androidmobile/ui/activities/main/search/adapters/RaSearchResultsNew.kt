/*
 * Builds the vertical list of search results, one section per result group, where each section
 * shows a title and a horizontal row of cards. The child adapter for a row is chosen by the
 * group's concrete model type, provided its items are non-empty, and the shared listener is handed
 * down to it. On every bind the holder resets the paginator, swaps in a fresh scroll listener and
 * layout manager, and adds the snap helper and spacing decorations only once per inflated view. It
 * then tags the row for analytics and sets the title and content description.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.catchups.ResultSearchModelCatchups
import ru.zallalin.androidmobile.models.api_models.search_models.AbstractResultSearchModel
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModelChannelV2
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModelPersons
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModelV2
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator

class RaSearchResultsNew(
    private val resultList: List<AbstractResultSearchModel>,
    private val listener: ISearchResultsListener
) :
    RecyclerView.Adapter<RaSearchResultsNew.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_section, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only passes positions in 0 until getItemCount(), so indexing resultList
        // directly stays in range.
        holder.bind(resultList[position])
    }

    override fun getItemCount(): Int = resultList.size

    /**
     * Declared inner so bind can pass the outer adapter's listener to each child adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemTitle: TextViewCustomLocalized = itemView.findViewById(R.id.itemTitle)
        private val rvSectionLine: RecyclerViewBlock = itemView.findViewById(R.id.rv_section_line)
        val paginator: ShowcaseRowPaginator = itemView.findViewById(R.id.paginator_view)

        fun bind(item: AbstractResultSearchModel) {
            itemView.let { view ->

                if (item.getItemsTotalCount() > 0) {
                    // The paginator first counts in items: with 5 items in total, positions run
                    // from 0 to maxPosition 4.
                    paginator.maxPosition = item.getItemsTotalCount() - 1
                } else {
                    paginator.maxPosition = 0
                    // A group that reports no items gets an empty paginator range and hides the
                    // indicator.
                    paginator.visibility = View.GONE
                }

                paginator.position = 0

                // A recycled holder still carries the listener from its previous bind; without
                // clearing, every rebind would add one more listener writing to the same
                // paginator.
                rvSectionLine.clearOnScrollListeners()
                // Keep the paginator in sync with the horizontal scroll of the row
                rvSectionLine.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        // Once the row scrolls, the paginator switches to pixel units: a scroll
                        // range of 2000 px in an 800 px wide row gives maxPosition 1200, and an
                        // offset of 300 px gives position 300.
                        paginator.maxPosition =
                            recyclerView.computeHorizontalScrollRange() - recyclerView.width
                        paginator.position = recyclerView.computeHorizontalScrollOffset()
                    }
                })

                // Turns off nested scrolling on the section's root view, which is the view that
                // holds the horizontal row.
                view.isNestedScrollingEnabled = false
                // A new horizontal LinearLayoutManager is set on every bind, so the row's previous
                // scroll state is not kept.
                rvSectionLine.layoutManager =
                    LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

                // The snap helper is attached only on the first bind of the same list.
                if (rvSectionLine.onFlingListener == null) {
                    StartSnapHelper().attachToRecyclerView(rvSectionLine)
                }
                // The inner and outer decorations are always added together, so a count of zero
                // means a freshly inflated row; the check keeps rebinds from stacking extra
                // padding.
                if (rvSectionLine.itemDecorationCount == 0) {
                    rvSectionLine.addItemDecoration(
                        LeftRightInnerSpacingDecorator(
                            view.resources.getDimensionPixelSize(
                                R.dimen.catalog_content_line_inner_padding
                            )
                        )
                    )
                    // The same horizontal margin is used for both the left and right outer edges.
                    val outerSpacing =
                        view.resources.getDimensionPixelSize(R.dimen.main_common_horizontal_margin)
                    rvSectionLine.addItemDecoration(
                        LeftRightOuterSpacingDecorator(
                            outerSpacing,
                            outerSpacing
                        )
                    )
                }

                when {
                    // A group that matches no case clears the title and adapter; the block from
                    // whatever this holder last showed stays.
                    item is ResultSearchModelV2 && !item.items.isNullOrEmpty() -> {

                        // This branch tags the block with absoluteAdapterPosition, while the
                        // others use bindingAdapterPosition; the two differ only when this adapter
                        // is nested inside another adapter such as a ConcatAdapter.
                        rvSectionLine.setBlock(BlockType.COLLECTION,
                            BlockAttribute.CONTENT,
                            absoluteAdapterPosition)
                        itemView.contentDescription =
                            localizationHelper.getStringByResId(R.string.search_movie_series_title)
                        // A new child adapter is created on every bind and replaces the previous
                        // one, so the row always shows the current group's items.
                        val rvAdapter = RaSearchResultCard(item.items, listener)
                        rvSectionLine.adapter = rvAdapter
                        itemTitle.text =
                            localizationHelper.getStringByResId(R.string.search_movie_series_title)


                    }
                    item is ResultSearchModelCatchups && !item.items.isNullOrEmpty() -> {
                        rvSectionLine.setBlock(BlockType.COLLECTION,
                            BlockAttribute.CATCHUPS,
                            bindingAdapterPosition)
                        // The content description and the visible title come from two different
                        // string resources in this branch.
                        itemView.contentDescription =
                            localizationHelper.getStringByResId((R.string.catchups_title_stream_list))
                        val rvAdapter = RaSearchResultCatchup(item.items, listener)
                        rvSectionLine.adapter = rvAdapter
                        itemTitle.text =
                            localizationHelper.getStringByResId((R.string.catchups_title_stream_list_new))
                    }
                    item is ResultSearchModelChannelV2 && !item.items.isNullOrEmpty() -> {
                        rvSectionLine.setBlock(BlockType.TVCOLLECTION,
                            BlockAttribute.TV,
                            bindingAdapterPosition)
                        itemView.contentDescription =
                            localizationHelper.getStringByResId((R.string.search_channel_title_correct))
                        val rvAdapter = RaSearchResultsChannel(item.items, listener)
                        rvSectionLine.adapter = rvAdapter
                        itemTitle.text =
                            localizationHelper.getStringByResId((R.string.search_channel_title_correct))
                    }
                    item is ResultSearchModelPersons && !item.items.isNullOrEmpty() -> {
                        rvSectionLine.setBlock(BlockType.COLLECTION,
                            BlockAttribute.PERSONS,
                            bindingAdapterPosition)
                        itemView.contentDescription =
                            localizationHelper.getStringByResId((R.string.search_person_title))
                        val rvAdapter = RaSearchResultActor(item.items, listener)
                        rvSectionLine.adapter = rvAdapter
                        itemTitle.text =
                            localizationHelper.getStringByResId((R.string.search_person_title))
                    }
                    else -> {
                        // Clearing these stops a reused holder from announcing or showing the
                        // previous group's content.
                        itemView.contentDescription = null
                        rvSectionLine.adapter = null
                        itemTitle.text = ""
                    }
                }

            }
        }
    }
}
