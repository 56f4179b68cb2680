package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.RvItemHomeRowSegmentationListBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.home.adapters.MainHomeProductListPagingAdapter
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * The recommendations row: a paged horizontal list of products; binds only SegmentationListRowData.
 */
class MainHomeSegmentationViewHolder(itemView: View) : MainHomeAbstractViewHolder(itemView) {
    private val viewBinding by viewBinding(RvItemHomeRowSegmentationListBinding::class.java)

    /** The shimmer stays up until the adapter has created its first item. */
    private val pagingAdapter = MainHomeProductListPagingAdapter {
        viewBinding.shimmerView.visibility = View.GONE
    }

    private var collectJob: Job? = null

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeSegmentationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_home_row_segmentation_list, parent, false)
        )
    }

    init {
        with(viewBinding.itemsRecyclerview) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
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
            itemAnimator = null
        }
        StartSnapHelper().attachToRecyclerView(viewBinding.itemsRecyclerview)
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        val segmentationRow = item as? MainHomePagedViewModel.SegmentationListRowData ?: return
        itemView.contentDescription = segmentationRow.alias
        viewBinding.titleTextview.text = segmentationRow.title
        viewBinding.subtitleTextview.text = localizationHelper.getStringByResId(R.string.main_row_subtitle)
        viewBinding.titleLayout.setOnClickListener {
            listener?.onTitleClick(item, bindingAdapterPosition)
        }
        viewBinding.shimmerView.visibility = View.VISIBLE
        pagingAdapter.listener = listener
        // The previous row's items are cleared before the new row's pages are collected.
        collectJob?.cancel()
        collectJob = CoroutineScope(Dispatchers.IO).launch {
            pagingAdapter.submitData(PagingData.empty())
            segmentationRow.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }
        viewBinding.mainBlockView.setBlock(
            itemView.context.getString(R.string.custom_block_type_collection),
            segmentationRow.alias,
            bindingAdapterPosition
        )
    }
}
