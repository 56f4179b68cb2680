/*
 * A RecyclerView view holder for one home-screen row, showing a title, a subtitle and a
 * horizontally scrolling product list that loads in pages. The init block sets up the inner list
 * once per holder: a horizontal layout, spacing decorators, a snap helper and the paging adapter.
 * bind fills the labels and analytics parameters and shows the shimmer placeholder. It then
 * cancels any earlier load job and starts a coroutine that clears the adapter and streams the
 * row's PagingData into it. The adapter's callback hides the shimmer, and load-state changes
 * report the adapter's total to setTotalCountItems.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeProductListPagingAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeProductViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {
    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val titleLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val subtitleView: AppCompatTextView = itemView.findViewById(R.id.subtitle_textview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)
    private var itemsTotal = 0
    private var loadJob: Job? = null

    /**
     * When the adapter invokes this lambda it hides the shimmer, ending the loading state that
     * bind turns on.
     */
    internal val pagingAdapter: MainHomeProductListPagingAdapter = MainHomeProductListPagingAdapter {
        shimmer.visibility = View.GONE
    }

    init {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
                )
            )
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    left = context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                    right = context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
                )
            )
            adapter = pagingAdapter
            // With no item animator, new pages replace items without change animations.
            itemAnimator = null
        }
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // A row that is not PagedListRowData leaves the holder untouched, so the previous row's
        // content and load job remain.
        val pagedListRow = item as? MainHomePagedViewModel.PagedListRowData ?: return
        itemView.contentDescription = pagedListRow.alias + itemView.context.getString(R.string.locator_product_line_alias_end)
        title.text = pagedListRow.title
        subtitleView.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
        titleLayout.element.updateParams(text = item.title, attribute = item.alias)
        titleLayout.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not at bind time, so it
            // reflects the holder's current position.
            listener?.onTitleClick(item, bindingAdapterPosition)
        }

        // Minus one fails the non-negative check, so this call leaves itemsTotal unchanged.
        setTotalCountItems(-1)
        shimmer.visibility = View.VISIBLE

        // Сначала очищаем список, затем подписываемся на данные новой строки
        loadJob?.cancel()
        // Cancelling the old job first keeps a recycled holder from collecting the previous row's
        // flow. collectLatest cancels a submit still running when a newer PagingData arrives.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            pagingAdapter.submitData(PagingData.empty())
            pagedListRow.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        pagingAdapter.listener = listener
        // On every load-state change, the adapter's reported total goes through
        // setTotalCountItems, which ignores null and negative values.
        pagingAdapter.addLoadStateListener {
            setTotalCountItems(pagingAdapter.getItemsTotal())
        }
        mainBlockView.setBlock(itemView.context.getString(R.string.custom_block_type_collection), pagedListRow.alias, bindingAdapterPosition)
    }

    /**
     * Only a non-null, non-negative total that differs from the stored one is kept. For example,
     * with itemsTotal at 0, a total of 12 is stored. A later null or minus one keeps 12, and a
     * second 12 writes nothing.
     */
    private fun setTotalCountItems(totalCount: Int?) {
        if (totalCount != null && totalCount >= 0 && totalCount != itemsTotal) {
            itemsTotal = totalCount
        }
    }

    companion object {
        /**
         * The view is inflated with attachToRoot set to false because RecyclerView attaches item
         * views itself.
         */
        fun newInstance(parent: ViewGroup): MainHomeProductViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_home_row_products_list, parent, false)
            return MainHomeProductViewHolder(view)
        }
    }
}
