/*
 * Shows search results as a vertical list of rows, one per result category, and each row has its
 * own horizontal RecyclerView plus a scroll paginator. getItemViewType maps the row model's
 * subclass to a view-type constant, onCreateViewHolder inflates the shared section layout and
 * wraps it in the matching holder, and onBindViewHolder passes the row model to that holder's
 * bind. The base bind resets the paginator, scroll listener, layout manager, snap helper and
 * spacing on the possibly recycled view. Each subclass then tags the row for analytics, sets its
 * title and content description, and attaches a child adapter built from the row's items and the
 * shared listener.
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
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.AbstractRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.CatchupRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.ChannelRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.ContentRowSearchModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.rows.PersonRowSearchModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator

class SearchResultsAdapter(
    private val items: List<AbstractRowSearchModel>,
    private val listener: ISearchResultsListener
) : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder<out AbstractRowSearchModel>>() {

    /**
     * Shared base for every row holder. The three views are looked up once per holder and must
     * exist in R.layout.rv_item_section, because every row type inflates that layout.
     */
    abstract inner class ViewHolder<T : AbstractRowSearchModel>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected val itemTitle = itemView.findViewById<TextViewCustomLocalized>(R.id.itemTitle)
        protected val rvSectionLine = itemView.findViewById<RecyclerViewBlock>(R.id.rv_section_line)
        protected val paginator = itemView.findViewById<ShowcaseRowPaginator>(R.id.paginator_view)

        open fun bind(item: T) {
            // Before any scrolling the paginator counts in items: with 5 items the max position is
            // 4 and the position starts at 0. A row with no items gets a max of 0 and a hidden
            // paginator.
            if (item.itemsTotalCount > 0) {
                paginator.setMaxPosition(item.itemsTotalCount - 1)
            } else {
                paginator.setMaxPosition(0)
                paginator.visibility = View.GONE
            }
            paginator.setPosition(0)

            // Clearing first stops a recycled row from gaining one more listener on each bind,
            // since every extra listener would also update the paginator.
            rvSectionLine.clearOnScrollListeners()
            rvSectionLine.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // After the first scroll the paginator counts in pixels. With a content range
                    // of 3000 px and a width of 1000 px the max becomes 2000, and an offset of 500
                    // px puts the position a quarter of the way along.
                    val range = recyclerView.computeHorizontalScrollRange() - recyclerView.width
                    paginator.setMaxPosition(range)
                    val offset = recyclerView.computeHorizontalScrollOffset()
                    paginator.setPosition(offset)
                }
            })

            itemView.isNestedScrollingEnabled = false
            rvSectionLine.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A new snap helper is created on every bind. Clearing the fling listener first lets
            // it attach to a recycled list that still holds the previous helper's listener,
            // because a SnapHelper refuses to attach where a fling listener is already set.
            rvSectionLine.onFlingListener = null
            StartSnapHelper().attachToRecyclerView(rvSectionLine)

            // Decorations are added only on the first bind of this view. Recycled rows already
            // carry both, and adding them again would stack the spacing.
            if (rvSectionLine.itemDecorationCount == 0) {
                rvSectionLine.addItemDecoration(
                    LeftRightInnerSpacingDecorator(
                        itemView.resources.getDimensionPixelSize(
                            R.dimen.catalog_content_line_inner_padding
                        )
                    )
                )
                itemView.resources.getDimensionPixelSize(R.dimen.main_common_horizontal_margin).let {
                    rvSectionLine.addItemDecoration(
                        LeftRightOuterSpacingDecorator(
                            it,
                            it
                        )
                    )
                }
            }
        }
    }

    private inner class ContentViewHolder(itemView: View) : ViewHolder<ContentRowSearchModel>(itemView) {
        override fun bind(item: ContentRowSearchModel) {
            super.bind(item)
            rvSectionLine.setBlock(
                BlockType.COLLECTION,
                BlockAttribute.CONTENT,
                absoluteAdapterPosition
            )
            itemView.contentDescription = localizationHelper.getStringByResId(R.string.search_movie_series_title)
            // A fresh child adapter is built on every bind, so the inner list shows only this
            // row's items and nothing from the row it was recycled from.
            val adapter = ContentSearchAdapter(item.items, listener)
            rvSectionLine.adapter = adapter
            itemTitle.text = localizationHelper.getStringByResId(R.string.search_movie_series_title)
        }
    }

    private inner class CatchupViewHolder(itemView: View) : ViewHolder<CatchupRowSearchModel>(itemView) {
        override fun bind(item: CatchupRowSearchModel) {
            super.bind(item)
            rvSectionLine.setBlock(
                BlockType.COLLECTION,
                BlockAttribute.CATCHUPS,
                bindingAdapterPosition
            )
            itemView.contentDescription = localizationHelper.getStringByResId(R.string.catchups_title_stream_list)
            val adapter = CatchupSearchAdapter(item.items, listener)
            rvSectionLine.adapter = adapter
            itemTitle.text = localizationHelper.getStringByResId(R.string.catchups_title_stream_list_new)
        }
    }

    private inner class ChannelViewHolder(itemView: View) : ViewHolder<ChannelRowSearchModel>(itemView) {
        override fun bind(item: ChannelRowSearchModel) {
            super.bind(item)
            rvSectionLine.setBlock(
                BlockType.TVCOLLECTION,
                BlockAttribute.TV,
                bindingAdapterPosition
            )
            itemView.contentDescription = localizationHelper.getStringByResId(R.string.search_channel_title_correct)
            val adapter = ChannelSearchAdapter(item.items, listener)
            rvSectionLine.adapter = adapter
            itemTitle.text = localizationHelper.getStringByResId(R.string.search_channel_title_correct)
        }
    }

    private inner class PersonViewHolder(itemView: View) : ViewHolder<PersonRowSearchModel>(itemView) {
        override fun bind(item: PersonRowSearchModel) {
            super.bind(item)
            rvSectionLine.setBlock(
                BlockType.COLLECTION,
                BlockAttribute.PERSONS,
                bindingAdapterPosition
            )
            itemView.contentDescription = localizationHelper.getStringByResId(R.string.search_person_title)
            val adapter = PersonSearchAdapter(item.items, listener)
            rvSectionLine.adapter = adapter
            itemTitle.text = localizationHelper.getStringByResId(R.string.search_person_title)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Throws for any AbstractRowSearchModel subclass not listed here. A new row type therefore
        // needs a branch here, a constant in the companion and a holder in onCreateViewHolder.
        return when (items[position]) {
            is ContentRowSearchModel -> VIEW_TYPE_CONTENT
            is CatchupRowSearchModel -> VIEW_TYPE_CATCHUP
            is ChannelRowSearchModel -> VIEW_TYPE_CHANNEL
            is PersonRowSearchModel -> VIEW_TYPE_PERSON
            else -> throw Exception("Wrong view type")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<out AbstractRowSearchModel> {
        // Every row type inflates the same layout, so only the holder class differs between view
        // types.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_section, parent, false)
        return when (viewType) {
            VIEW_TYPE_CONTENT -> ContentViewHolder(view)
            VIEW_TYPE_CATCHUP -> CatchupViewHolder(view)
            VIEW_TYPE_CHANNEL -> ChannelViewHolder(view)
            VIEW_TYPE_PERSON -> PersonViewHolder(view)
            else -> throw Exception("Wrong view type")
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder<out AbstractRowSearchModel>,
        position: Int
    ) {
        (holder as ViewHolder<AbstractRowSearchModel>).bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The values only need to be distinct: getItemViewType produces them and onCreateViewHolder
     * reads them back.
     */
    companion object {
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_CATCHUP = 2
        private const val VIEW_TYPE_CHANNEL = 3
        private const val VIEW_TYPE_PERSON = 4
    }
}
