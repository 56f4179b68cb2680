package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.page.ShowcasePagedViewModel.PagedRowData
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowViewListener
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData.RowType
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.views.ShowcasePagedNewRowView

/**
 * The TV showcase's rows, each a [ShowcasePagedNewRowView] paging its own cards; the paged form of
 * [ShowcaseAdapter]. With [enableChildFocus] a row given while [needRequireFocus] is set takes the
 * focus; the rows' cards share one view pool.
 */
class ShowcasePagedNewAdapter(
    private val rows: List<PagedRowData>,
    private val enableChildFocus: Boolean,
    private val listener: IShowcaseAdapterListener?
) : RecyclerView.Adapter<ShowcasePagedNewAdapter.ViewHolder>() {

    var needRequireFocus = false

    private var recycler: RecyclerView? = null
    private var cwRemoveActivated = false
    private val rowsViewPool = RecyclerView.RecycledViewPool()

    interface IShowcaseAdapterListener : ShowcaseAdapter.IShowcaseAdapterListener {
        fun onCWRemoveSelected(item: ShowcaseItem?, position: Int) {}
        fun onItemFocusedWithRowType(item: ShowcaseItem?, position: Int, rowType: RowType?) {}
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_main_fragment_row_paged_new, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(rows[position], position)
    }

    override fun getItemCount(): Int = rows.size

    /** The first shown row reports its current card, as if it had the focus. */
    fun refresh() {
        rowAt(0)?.refreshFirst()
    }

    /** The continue-watching row at [rowIndex] leaves its remove mode and goes back to its first card. */
    fun refreshCWRow(rowIndex: Int) {
        rowAt(rowIndex)?.hideCW()
    }

    /** The cards shown in the row at [rowIndex] are bound again. */
    fun refreshVisibleRow(rowIndex: Int) {
        rowAt(rowIndex)?.refreshVisible()
    }

    private fun rowAt(position: Int): ShowcasePagedNewRowView? =
        (recycler?.findViewHolderForAdapterPosition(position) as? ViewHolder)?.row

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val row: ShowcasePagedNewRowView = itemView.findViewById(R.id.showcase_row_view)

        fun bind(data: PagedRowData, rowNum: Int) {
            row.setRecycledViewPool(rowsViewPool)
            row.setData(data, cwRemoveActivated, rowNum == 0, rowNum == itemCount - 1, object : IShowcaseRowViewListener {
                override fun onStartReachedClick() {
                    listener?.onStartReachedClick()
                }

                override fun onTopReachedClick() {
                    listener?.onTopReachedClick()
                }

                override fun onItemFocused(item: ShowcaseItem?, itemPosition: Int) {
                    listener?.onBlockFocused(row.getParentWithBlock())
                    listener?.onItemFocused(item, itemPosition)
                    listener?.onItemFocusedWithRowType(item, itemPosition, data.type)
                }

                override fun onItemSelected(item: ShowcaseItem?, position: Int) {
                    listener?.onItemSelected(item, position)
                }

                override fun onCWRemoveSelected(item: ShowcaseItem?, position: Int) {
                    listener?.onCWRemoveSelected(item, position)
                }

                override fun onCWRemoveActivated(activated: Boolean) {
                    cwRemoveActivated = activated
                }
            })
            row.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                listener?.onRowFocusChange(rowNum, hasFocus)
            }
            if (enableChildFocus && needRequireFocus && rowNum == 0) {
                needRequireFocus = false
                row.post { row.requestFocus() }
            }
        }
    }
}
