/*
 * Shows one home-screen row as a horizontal, paged list of items with an optional title. The init
 * block sets up the inner RecyclerView once: layout manager, spacing decorations, adapter and snap
 * helper. Each bind handles only PrimeVideoRowData rows. It sets the title and the analytics
 * block, hands the click listener to the adapter, and restarts a coroutine that feeds the row's
 * paging flow into that adapter. The adapter and the current collection job are the only state
 * kept from one bind to the next. Holders are built through newInstance.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.databinding.RvItemHomeRowPrimeVideoListNoBgBinding
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomePrimeVideoListAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class MainHomePrimeVideoNoBackgroundViewHolder(
    private val binding: RvItemHomeRowPrimeVideoListNoBgBinding
) : MainHomeAbstractViewHolder(binding.root) {

    /**
     * Created once per holder and reused for every row it is bound to. The lambda passed here does
     * nothing, and the click listener is assigned on each bind instead.
     */
    private val pagingAdapter = MainHomePrimeVideoListAdapter {}

    /**
     * Tracks the collection for the row bound now. It stays null until the first bind with a
     * PrimeVideoRowData row.
     */
    private var collectJob: Job? = null

    init {
        binding.itemsRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                LeftRightInnerSpacingDecorator(
                    context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)
                )
            )
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding),
                    context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding)
                )
            )
            adapter = pagingAdapter
            // With animations off, each page submission replaces the items without animating them.
            itemAnimator = null
        }
        StartSnapHelper().attachToRecyclerView(binding.itemsRecyclerview)
    }

    /**
     * Any other row type makes the safe cast yield null. The holder is then left as it was, and
     * the collection already running keeps going.
     */
    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        (item as? MainHomePagedViewModel.PrimeVideoRowData)?.let { data ->
            initTitle(data)
            setAnalyticsParams(data)
            pagingAdapter.listener = listener
            // Each bind cancels the previous row's collection before starting a new coroutine in a
            // fresh scope, so a recycled holder only collects the row it is bound to.
            collectJob?.cancel()
            collectJob = CoroutineScope(Dispatchers.IO).launch {
                // Clear the previous row's items before collecting the new row's pages
                pagingAdapter.submitData(PagingData.empty())
                // If the flow emits new PagingData before the submission of the previous one
                // returns, that earlier submission is cancelled, so the newest one wins.
                data.flow.collectLatest {
                    pagingAdapter.submitData(it)
                }
            }
        }
    }

    private fun setAnalyticsParams(item: MainHomePagedViewModel.PrimeVideoRowData) {
        // The block is tagged with the holder's position in its adapter at this bind, so it is set
        // again on every bind.
        binding.itemsRecyclerview.setBlock(BlockType.COLLECTION, item.alias, bindingAdapterPosition)
    }

    private fun initTitle(row: MainHomePagedViewModel.PrimeVideoRowData) {
        // The title container is shown for a row with a title; a row with a null or empty title
        // hides it and clears the text.
        if (!row.titleText.isNullOrEmpty()) {
            binding.titleTextContainer.visibility = View.VISIBLE
            binding.titleTextView.text = row.titleText
        } else {
            binding.titleTextContainer.visibility = View.GONE
            binding.titleTextView.text = null
        }
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false, because the RecyclerView attaches item
         * views itself.
         */
        fun newInstance(parent: ViewGroup): MainHomePrimeVideoNoBackgroundViewHolder {
            val binding = RvItemHomeRowPrimeVideoListNoBgBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MainHomePrimeVideoNoBackgroundViewHolder(binding)
        }
    }
}
