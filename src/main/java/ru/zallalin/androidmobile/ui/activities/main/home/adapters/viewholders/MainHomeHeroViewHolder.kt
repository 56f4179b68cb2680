/*
 * Shows a titled, snapping horizontal list of characters whose items arrive as paged data from
 * item.flow. The constructor wires the list to one MainHomeHeroListPagingAdapter for the life of
 * the holder. Each bind shows a shimmer placeholder, cancels the previous collection, and starts
 * collecting the new row's flow into that adapter. The shimmer stays visible until the adapter's
 * callback hides it.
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

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeHeroListPagingAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomeHeroViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {

    private val mainBlockView: LinearLayoutBlock = itemView.findViewById(R.id.main_block_view)
    private val title = itemView.findViewById<AppCompatTextView>(R.id.title_textview)

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.items_recyclerview)
    private val shimmer = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view)

    /**
     * The collection started by the latest bind, kept so that the next bind can cancel it.
     */
    private var collectJob: Job? = null

    /**
     * Shared across binds. Its callback is the only place in this class that hides the shimmer.
     */
    internal val pagingAdapter = MainHomeHeroListPagingAdapter {
        shimmer.visibility = View.GONE
    }

    init {
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            LeftRightInnerSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.main_home_inner_horizontal_spacing
                )
            )
        )
        recyclerView.addItemDecoration(
            LeftRightOuterSpacingDecorator(
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                recyclerView.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
            )
        )
        recyclerView.adapter = pagingAdapter
        // With no item animator, page submissions change items without animation.
        recyclerView.itemAnimator = null
        StartSnapHelper().attachToRecyclerView(recyclerView)
    }

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        // Other row types return early, before the title, shimmer or collection change.
        if (item !is MainHomePagedViewModel.CharactersListRowData) return
        title.text = item.title
        itemView.contentDescription = item.alias
        // Shown on every bind, rebinds included, until the paging adapter's callback hides it.
        shimmer.visibility = View.VISIBLE

        // The coroutine is tied to no lifecycle, so collection of item.flow keeps running after
        // the holder is recycled, until the next bind cancels it.
        collectJob?.cancel()
        collectJob = GlobalScope.launch {
            // Clearing with empty data first keeps the previous row's items from showing before
            // the new flow emits.
            pagingAdapter.submitData(PagingData.empty())
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so
            // only the newest one is shown.
            item.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }
        pagingAdapter.setListener(listener)

        // For analytics, the block name here is the row alias, while hashtag rows use a fixed
        // string resource.
        mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_collection),
            item.alias,
            bindingAdapterPosition
        )

    }

    companion object {
        /**
         * Inflates the heroes row layout unattached for the parent RecyclerView.
         */
        fun newInstance(parent: ViewGroup): MainHomeHeroViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(
                R.layout.rv_item_home_row_heroes_list, parent, false
            )
            return MainHomeHeroViewHolder(view)
        }
    }
}
