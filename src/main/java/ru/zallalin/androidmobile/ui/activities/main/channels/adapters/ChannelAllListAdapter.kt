/*
 * Shows channel categories as a vertical list of rows, each holding a titled horizontal strip of
 * channels with a paginator and a loading shimmer. An AsyncListDiffer keyed by ITEM_COMPARATOR
 * holds the current list and drives the item count and binding. Each ViewHolder sets up its
 * strip's layout, spacing and snapping once in init. bind then resets the paginator and analytics,
 * replaces the scroll listener, installs a fresh ChannelCategoryItemsAdapter and fills it inside a
 * coroutine on the given lifecycle scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock
import ru.zallalin.androidmobile.databinding.RvItemSectionChannelBinding
import ru.zallalin.androidmobile.models.api_models.ChannelsCategoryModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

/**
 * The listener is passed on to every inner ChannelCategoryItemsAdapter, so channel taps go
 * straight to it. The lifecycleScope is used only for the fill coroutines started in bind.
 */
class ChannelAllListAdapter(
    private val listener: ChannelCategoryItemsAdapter.Listener,
    private val lifecycleScope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<ChannelAllListAdapter.ViewHolder>() {
    /**
     * The differ holds the list this adapter shows. getItemCount and getItem read its currentList,
     * so a submitted list only shows once the background diff has been applied.
     */
    private val mDiffer = AsyncListDiffer(this, ITEM_COMPARATOR)


    companion object {
        private val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<ChannelsCategoryModel>() {
                // Rows are matched by alias. A change of title, channels or itemsTotal counts as
                // a content change and rebinds the row.
                override fun areItemsTheSame(
                    oldItem: ChannelsCategoryModel,
                    newItem: ChannelsCategoryModel
                ): Boolean = oldItem.getAlias() == newItem.getAlias()

                // getChannels() is compared with ==, so for lists the channels are checked element
                // by element with their own equals.
                override fun areContentsTheSame(
                    oldItem: ChannelsCategoryModel,
                    newItem: ChannelsCategoryModel
                ): Boolean =
                     oldItem.itemsTotal == newItem.itemsTotal &&
                        oldItem.getTitle() == newItem.getTitle() &&
                        oldItem.getChannels() == newItem.getChannels()
            }
    }


    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    /**
     * The diff runs off the main thread. AsyncListDiffer ignores a resubmission of the same list
     * instance, so a list mutated in place needs a new list object to be picked up.
     */
    fun submitList(list: List<ChannelsCategoryModel>) {
        mDiffer.submitList(list)
    }

    private fun getItem(position: Int): ChannelsCategoryModel {
        return mDiffer.currentList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: RvItemSectionChannelBinding =
            RvItemSectionChannelBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), lifecycleScope)
    }


    inner class ViewHolder(val binding: RvItemSectionChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This setup runs once per holder, not once per bind. That keeps a recycled holder from
         * stacking decorations or attaching a second snap helper, and SnapHelper throws if the
         * view already has a fling listener.
         */
        init {
            val rvSectionLine :RecyclerView = binding.rvSectionLine
            rvSectionLine.layoutManager = LinearLayoutManager(
                rvSectionLine.context, LinearLayoutManager.HORIZONTAL, false
            )
            // Clears any decorations the inflated view already has, so the strip ends up with
            // exactly the two spacing decorators below.
            while (rvSectionLine.itemDecorationCount > 0) {
                rvSectionLine.removeItemDecorationAt(0)
            }
            rvSectionLine.addItemDecoration(
                LeftRightOuterSpacingDecorator
                    (
                    left = rvSectionLine.resources
                        .getDimensionPixelSize(R.dimen.main_common_horizontal_margin),
                    right = rvSectionLine.resources
                        .getDimensionPixelSize(R.dimen.main_common_horizontal_margin)
                )
            )
            rvSectionLine.addItemDecoration(
                LeftRightInnerSpacingDecorator
                    (
                    horizontalSpacing = rvSectionLine.resources.
                    getDimensionPixelSize(R.dimen.channel_item_inner_spacing)
                )
            )

            // The inner strip does not hand nested scroll to the parent list.
            rvSectionLine.isNestedScrollingEnabled = false
            // With no animator, the inner fill in bind appears without item animations.
            rvSectionLine.itemAnimator = null

            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(binding.rvSectionLine)


        }

        fun bind(item: ChannelsCategoryModel, lifecycleScope: LifecycleCoroutineScope) {
            binding.root.contentDescription =
                itemView.context.getString(R.string.locator_selection_channels, item.getAlias())
            // The paginator starts on an item scale, e.g. itemsTotal 5 gives a max of 4. With 0
            // items the max is 0 and it is hidden; it only becomes visible again in the coroutine
            // if channels exist.
            if (item.itemsTotal > 0) {
                binding.paginatorView.setMaxPosition(item.itemsTotal - 1)
            } else {
                binding.paginatorView.setMaxPosition(0)
                binding.paginatorView.visibility = View.GONE
            }
            // A recycled holder may still show an old offset, so the position is reset on every
            // bind.
            binding.paginatorView.setPosition(0)
            // Each bind makes a new, empty inner adapter; the channels are filled in later by the
            // coroutine.
            val categoryAdapter = ChannelCategoryItemsAdapter(ArrayList(), listener, false)
            val rvSectionLine: RecyclerViewBlock = binding.rvSectionLine
            // Drops the listener from an earlier bind, so only this item's listener drives the
            // paginator.
            rvSectionLine.clearOnScrollListeners()
            // Tags the strip for analytics with the category alias and its adapter position.
            rvSectionLine.setBlock(
                blockType = BlockType.TVCOLLECTION,
                blockAttribute = item.getAlias(),
                blockAttributeIndex = bindingAdapterPosition
            )
            rvSectionLine.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // The flag lives in this listener instance, so each bind measures the range
                    // again on its first scroll event.
                    private var wasInit = false
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // the scrollable width is known only after the first layout pass
                        if (wasInit.not()) {
                            wasInit = true
                            // Switches the paginator to a pixel scale: a scroll range of 2000 with
                            // a width of 1080 gives a max of 920, and later offsets are set in
                            // those pixels.
                            val maxPosition =
                                recyclerView.computeHorizontalScrollRange() - recyclerView.width
                            binding.paginatorView.setMaxPosition(maxPosition)
                        }
                        val offset =
                            recyclerView.computeHorizontalScrollOffset()
                        binding.paginatorView.setPosition(offset)
                    }
                }
            )

            rvSectionLine.adapter = categoryAdapter
            binding.shimmerView.visibility = View.VISIBLE
            // The coroutine is bound to the lifecycle scope and not to this holder. It clears the
            // strip, hides the shimmer and then fills in the channels.
            lifecycleScope.launch {
                categoryAdapter.fillData(emptyList())
                binding.shimmerView.stopShimmer()
                binding.shimmerView.visibility = View.GONE
                // Null or empty channels leave the paginator as set above.
                if (item.getChannels()?.isNotEmpty() == true) {
                    binding.paginatorView.visibility = View.VISIBLE
                }
                categoryAdapter.fillData(item.getChannels())
            }
            binding.itemTitle.text = item.getTitle()
        }
    }
}
