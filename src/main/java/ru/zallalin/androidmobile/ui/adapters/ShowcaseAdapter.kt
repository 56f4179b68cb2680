/*
 * Feeds a RecyclerView of showcase rows, each inflated from one layout that wraps a
 * ShowcaseRowView in a FrameLayoutBlockable. The ViewHolder binds row data, tags the wrapper with
 * a block type and attribute, forwards the row's callbacks to the adapter listener and reports
 * item focus and clicks to analyticsClient. setShowcaseRows swaps the rows and dispatches a
 * DiffUtil result, updating changed rows on their existing holders instead of rebinding them. The
 * recycler reference captured on attach is what lets setShowcaseRows, refreshVisibleRows and the
 * focus handler reach holders; before attach they reach none. With infiniteFlag and more than one
 * row the item count is Int.MAX_VALUE and bound positions wrap around the real rows.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.analytics.views.blockable.FrameLayoutBlockable
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.RowDataDiffUtilCallback
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowViewListener
import ru.zallalin.androidmobile.ui.model.ShowcaseData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.views.ShowcaseRowView

class ShowcaseAdapter(
    private val data: ShowcaseData,
    private val infiniteFlag: Boolean,
    internal val listener: IShowcaseAdapterListener?
) :
    RecyclerView.Adapter<ShowcaseAdapter.ViewHolder>() {

    /**
     * Resolved from appContext once, when the companion is first touched, so appContext must
     * already be usable then.
     */
    companion object {
        internal val ELEMENT_TYPE_TV_CHANNEL: String =
            appContext.getString(R.string.custom_element_type_tv_channel)
        internal val ELEMENT_TYPE_COLLECTION: String =
            appContext.getString(R.string.custom_element_type_collection)
        internal val ELEMENT_TYPE_PRODUCT: String =
            appContext.getString(R.string.custom_element_type_product)
        internal val ELEMENT_TYPE_CATCHUP: String =
            appContext.getString(R.string.custom_element_type_catchup)
    }

    /**
     * Set in onAttachedToRecyclerView and null until then, so in-place updates and visible
     * refreshes find no holders before attach.
     */
    internal var recycler: RecyclerView? = null
    /**
     * Adapter position of the row that last reported item focus; starting at 0 means a first focus
     * on row 0 does not trigger the scroll to top.
     */
    internal var lastFocusedPosition = 0

    /**
     * The new rows are stored before the diff is dispatched so that onChanged reads the new data;
     * the diff is calculated synchronously on the calling thread.
     */
    fun setShowcaseRows(newRows: ArrayList<ShowcaseData.RowData>) {
        val oldRows = data.showcaseRows

        data.showcaseRows = newRows
        DiffUtil.calculateDiff(RowDataDiffUtilCallback(oldRows, newRows)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
            }

            // Changed ranges are pushed into the bound holders through updateData rather than
            // notifyItemRangeChanged, so their row views are updated rather than rebound; for
            // position 2 and count 3 it visits positions 2, 3 and 4, and positions without a
            // holder pick up the new data on their next bind.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                var position = position
                val endPosition = position + count
                while (position < endPosition) {
                    val viewHolder = recycler?.findViewHolderForAdapterPosition(position) as? ViewHolder
                    viewHolder?.updateData(data.getRowDataAt(position))
                    position++
                }
            }
        })
    }

    /**
     * Without a LinearLayoutManager both ends are -1, so the loop visits only -1, which has no
     * holder, and nothing is refreshed.
     */
    fun refreshVisibleRows() {
        val manager = recycler?.layoutManager as? LinearLayoutManager
        val firstVisible = manager?.findFirstVisibleItemPosition() ?: -1
        val lastVisible = manager?.findLastVisibleItemPosition() ?: -1
        for (position in firstVisible..lastVisible) {
            val viewHolder = recycler?.findViewHolderForAdapterPosition(position) as? ViewHolder
            viewHolder?.refreshVisible()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    /**
     * viewType is not consulted; every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_main_fragment_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // In infinite mode the adapter position wraps around the real rows
        val rowIndex = if (data.getRowsCount() > 0) position % data.getRowsCount() else position
        holder.bind(data.getRowDataAt(rowIndex), position)
    }

    override fun getItemViewType(position: Int): Int {
        return data.getRowViewTypeAt(position)
    }

    override fun getItemCount(): Int {
        // A single row or an empty list reports the real count, so wrapping only starts with two
        // or more rows.
        return if (infiniteFlag && data.getRowsCount() > 1) Int.MAX_VALUE else data.getRowsCount()
    }

    /**
     * Adds row-level focus to the row callbacks; the adapter only ever reports it with focused set
     * to true.
     */
    interface IShowcaseAdapterListener : IShowcaseRowListener {
        fun onRowFocusChange(position: Int, focused: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mainView = itemView.findViewById<FrameLayoutBlockable>(R.id.main_view)
        internal val row = itemView.findViewById<ShowcaseRowView>(R.id.showcase_row_view)

        fun refreshVisible() {
            row.refreshVisible()
        }

        fun updateData(newData: ShowcaseData.RowData?) {
            row.updateRowData(newData)
        }

        /**
         * rowNum is the raw adapter position, so the last-row flag compares against itemCount - 1,
         * which in infinite mode is Int.MAX_VALUE - 1; the block strings are read again on each
         * bind.
         */
        fun bind(data: ShowcaseData.RowData?, rowNum: Int) {
            val catalogBlockAlias = appContext.getString(R.string.custom_block_type_tv_collection)
            val catalogBlock = appContext.getString(R.string.custom_block_type_collection)
            val collectionsList = appContext.getString(R.string.custom_block_attribute_collection_list)
            val favorites = appContext.getString(R.string.custom_block_attribute_favorites)
            val favoritesChannel = appContext.getString(R.string.custom_block_attribute_tv_favorites)
            val catchupAttribute = appContext.getString(R.string.custom_block_attribute_catchups)
            val productAttribute = appContext.getString(R.string.custom_block_attribute_product)
            val channelAttribute = appContext.getString(R.string.custom_block_attribute_tv_channels)
            val trendingAttribute = appContext.getString(R.string.custom_block_attribute_trending)

            // Rows whose alias matches the empty-view block type get a 16sp title.
            if (data?.alias == appContext.getString(R.string.custom_block_type_empty_view)) {
                row.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            // Null data or a row type not listed leaves setBlock uncalled for this bind.
            when (data?.type) {
                ShowcaseData.RowData.RowType.COLLECTION -> mainView.setBlock(catalogBlock, collectionsList, bindingAdapterPosition)
                // The TV favorites block is chosen only when the first item is TV; an empty row
                // gives a null item and falls to the generic favorites block.
                ShowcaseData.RowData.RowType.FAVORITES -> {
                    val item: ShowcaseItem? = data.getItemAt(0)
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    if (item?.type ?: null == ShowcaseItem.ShowcaseItemType.TV) {
                        mainView.setBlock(catalogBlockAlias, favoritesChannel, bindingAdapterPosition)
                    } else {
                        mainView.setBlock(catalogBlock, favorites, bindingAdapterPosition)
                    }
                }
                ShowcaseData.RowData.RowType.CATCHUP -> mainView.setBlock(catalogBlock, catchupAttribute, bindingAdapterPosition)
                ShowcaseData.RowData.RowType.PRODUCT -> mainView.setBlock(catalogBlock, productAttribute, bindingAdapterPosition)
                ShowcaseData.RowData.RowType.TV -> mainView.setBlock(catalogBlock, channelAttribute, bindingAdapterPosition)
                ShowcaseData.RowData.RowType.TRENDING -> mainView.setBlock(catalogBlock, trendingAttribute, bindingAdapterPosition)
                else -> Unit
            }
            // The row's callbacks are forwarded to the adapter listener, which may be null, in
            // which case only analytics and scrolling still run.
            row.setData(data, rowNum == 0, rowNum == itemCount - 1, object : IShowcaseRowViewListener {
                override fun onStartReachedClick() {
                    listener?.onStartReachedClick()
                }

                override fun onTopReachedClick() {
                    listener?.onTopReachedClick()
                }

                // The focused block is reported before the item itself, and analytics follows
                // both.
                override fun onItemFocused(item: ShowcaseItem?, itemPosition: Int) {
                    listener?.onBlockFocused(this@ViewHolder.row.getParentWithBlock())
                    listener?.onItemFocused(item, itemPosition)

                    // A null item or any other item type is logged as a product.
                    val elementAlias = when (item?.type) {
                        ShowcaseItem.ShowcaseItemType.TV -> ELEMENT_TYPE_TV_CHANNEL
                        ShowcaseItem.ShowcaseItemType.Collection -> ELEMENT_TYPE_COLLECTION
                        ShowcaseItem.ShowcaseItemType.Catchup -> ELEMENT_TYPE_CATCHUP
                        else -> ELEMENT_TYPE_PRODUCT
                    }
                    val element = LoggerableElement(
                        null,
                        elementAlias,
                        item?.alias,
                        itemPosition,
                        item?.title
                    )

                    analyticsClient.onFocus(
                        element = element,
                        block = this@ViewHolder.row.getParentWithBlock()
                    )

                    // Scrolls smoothly to the top only when focus enters row 0 from a different
                    // row; for example, moving from position 3 to 0 scrolls, but refocusing inside
                    // row 0 does not.
                    if (bindingAdapterPosition == 0 && bindingAdapterPosition != lastFocusedPosition) {
                        recycler?.smoothScrollToPosition(0)
                    }
                    // Recorded after the check so the next focus compares against this row.
                    lastFocusedPosition = bindingAdapterPosition
                }

                override fun onItemSelected(item: ShowcaseItem?, position: Int) {
                    listener?.onItemSelected(item, position)

                    val elementAlias = when (item?.type) {
                        ShowcaseItem.ShowcaseItemType.TV -> ELEMENT_TYPE_TV_CHANNEL
                        ShowcaseItem.ShowcaseItemType.Collection -> ELEMENT_TYPE_COLLECTION
                        ShowcaseItem.ShowcaseItemType.Catchup -> ELEMENT_TYPE_CATCHUP
                        else -> ELEMENT_TYPE_PRODUCT
                    }
                    // Catchup items report a content type derived from _cls through
                    // CatchupStreamData.Type; other items report _cls unchanged, and a null item
                    // reports null.
                    val objectType = when (item?.type) {
                        ShowcaseItem.ShowcaseItemType.Catchup -> {
                            CatchupStreamData.Type.fromCls(item._cls).catchupTypeName
                        }
                        else -> item?._cls
                    }

                    val analyticsElement = LoggerableElement(
                        null,
                        elementAlias,
                        item?.alias,
                        position,
                        item?.title
                    )

                    // These ids are set after construction, with the item's channel_id logged as
                    // the product id.
                    analyticsElement.contentId = item?.id
                    analyticsElement.productId = item?.channel_id ?: null

                    analyticsClient.onClick(
                        element = analyticsElement,
                        block = this@ViewHolder.row.getParentWithBlock(),
                        contentType = objectType,
                    )
                }
            })

            // Replaced on each bind; only gaining focus is forwarded, with the row's raw adapter
            // position.
            row.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) listener?.onRowFocusChange(rowNum, true)
            }
        }
    }
}
