/*
 * Binds one home-screen row that shows a title, a subtitle and a horizontally scrolling paged
 * product list, with a shimmer placeholder while it loads. newInstance inflates the row layout,
 * and init sets up the inner RecyclerView once per holder with a horizontal layout, spacing
 * decorations, the paging adapter and a snap helper. Each bind fills in the texts and analytics
 * block, shows the shimmer, and replaces any previous flow collection with one that feeds the new
 * row's PagingData into the shared adapter. The adapter's constructor callback hides the shimmer,
 * and a load-state listener refreshes the stored item total.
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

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

class MainHomeProductViewHolderExperiment(itemView: View) : MainHomeAbstractViewHolder(itemView) {

    companion object {
        /**
         * attachToRoot is false because the outer RecyclerView attaches the returned view itself.
         */
        fun newInstance(parent: ViewGroup): MainHomeProductViewHolderExperiment {
            val rowView = LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_products_list, parent, false
            )
            return MainHomeProductViewHolderExperiment(rowView)
        }
    }

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val titleLayout: ConstraintLayoutLoggerable =
        itemView.findViewById(R.id.title_layout)
    private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.items_recyclerview)
    private val subtitleView: AppCompatTextView =
        itemView.findViewById(R.id.subtitle_textview)
    private val shimmer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmer_view)
    /**
     * Last non-negative item count accepted by setTotalCountItems; it starts at 0.
     */
    private var itemsTotal = 0
    /**
     * Handle to the current collection of a row's paging flow; a recycled holder cancels it on
     * rebind so pages from the old row stop reaching the adapter.
     */
    private var collectJob: Job? = null
    /**
     * The lambda passed here hides the shimmer whenever the adapter invokes it.
     */
    val pagingAdapter = MainHomeProductListPagingAdapter { shimmer.visibility = View.GONE }

    init {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
            )
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
            )
        )
        recyclerView.adapter = pagingAdapter
        // With no item animator, swapping in a new page or an empty list redraws without change
        // animations.
        recyclerView.itemAnimator = null
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Rows of any other data type return here, so the views keep whatever the last successful
        // bind set.
        val data = item as? MainHomePagedViewModel.PagedListRowDataExperiment ?: return
        // The locator is the alias with a fixed suffix string appended, so an alias of "sale"
        // becomes "sale" followed by that suffix.
        itemView.contentDescription = data.alias + itemView.context.getString(R.string.locator_product_line_alias_end)
        title.text = data.title
        subtitleView.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
        titleLayout.element.updateParams(text = item.title, attribute = item.alias)
        titleLayout.setOnClickListener { listener?.onTitleClick(item, bindingAdapterPosition) }
        setTotalCountItems(-1)
        shimmer.visibility = View.VISIBLE
        // Clear the previous row's items, then follow the new row's paging flow
        collectJob?.cancel()
        collectJob = CoroutineScope(Dispatchers.IO).launch {
            pagingAdapter.submitData(PagingData.empty())
            // collectLatest cancels a submitData call that is still suspended when the flow emits
            // newer PagingData, so only the latest emission is applied.
            data.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }
        pagingAdapter.listener = listener
        // Runs on every load-state change of the adapter and passes its current total to
        // setTotalCountItems.
        pagingAdapter.addLoadStateListener {
            setTotalCountItems(pagingAdapter.getItemsTotal())
        }
        // The block is tagged with the collection type, the row alias and the adapter position at
        // the moment of binding.
        mainBlockView.setBlock(
                itemView.context.getString(R.string.custom_block_type_collection),
                data.alias,
                bindingAdapterPosition
        )
    }

    private fun setTotalCountItems(totalCount: Int?) {
        // Null, negative and unchanged counts are ignored; with a stored total of 12, passing 12
        // returns here while passing 20 stores 20.
        if (totalCount == null || totalCount < 0 || totalCount == this.itemsTotal) return

        this.itemsTotal = totalCount
    }
}
