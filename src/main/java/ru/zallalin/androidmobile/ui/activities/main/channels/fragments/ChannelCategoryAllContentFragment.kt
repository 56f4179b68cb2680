/*
 * Shows a vertical list of channel items for a category, fed by a view model owned by the parent
 * fragment. When the view is created, the list is set up first, then a shimmer placeholder is
 * shown until the observed channel data arrives non-null. At that point the placeholder is hidden
 * and the adapter receives the list. Tapping an item opens the channels screen for that item's id.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelCategoryAllContentBinding
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelsActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.ChannelAllListAdapter
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.ChannelCategoryItemsAdapter
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.VerticalOuterSpacingDecorator

internal class ChannelCategoryAllContentFragment : Fragment(R.layout.fragment_channel_category_all_content),
    ChannelCategoryItemsAdapter.Listener {

    // The view model is shared with the parent fragment
    private val viewModel: TVChannelViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    /**
     * BIND attaches to the view already inflated from the layout passed to the Fragment
     * constructor, rather than inflating a new one.
     */
    private val viewBinding: FragmentChannelCategoryAllContentBinding by viewBinding(
        createMethod = CreateMethod.BIND,
    )

    /**
     * Built when the fragment is constructed, so it outlives any single view and is reattached
     * each time initViews runs.
     */
    private val itemsAdapter = ChannelAllListAdapter(this, lifecycleScope)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    private fun initViews() {
        viewBinding.itemsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = itemsAdapter
            // The outer decorator uses the same dimension for vertical and horizontal edges; the
            // inner one only spaces neighbouring items.
            addItemDecoration(
                VerticalOuterSpacingDecorator(
                    verticalOuterSpacing = resources
                        .getDimensionPixelSize(R.dimen.channel_category_all_outer_padding),
                    horizontalOuterSpacing = resources
                        .getDimensionPixelSize(R.dimen.channel_category_all_outer_padding),
                )
            )
            addItemDecoration(
                VerticalInnerSpacingDecorator(
                    spacing = resources
                        .getDimensionPixelSize(R.dimen.channel_category_all_inner_padding),
                )
            )
        }
    }

    private fun initData() {
        showShimmer()
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.getCategoryChannels().observe(viewLifecycleOwner) {
            // Null means no data yet, so the shimmer stays up and the list is left untouched.
            if (it == null) return@observe
            hideShimmer()
            itemsAdapter.submitList(it)
        }
    }

    /**
     * Shimmer and list are switched together, so exactly one of them is visible.
     */
    private fun showShimmer() = with(viewBinding) {
        shimmerView.visibility = View.VISIBLE
        itemsRecyclerView.visibility = View.GONE
    }

    private fun hideShimmer() = with(viewBinding) {
        shimmerView.visibility = View.GONE
        itemsRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Called by the adapter through the Listener interface.
     */
    override fun onItemClickListener(item: ChannelItem) {
        startActivity(
            ChannelsActivity.newIntent(requireContext(), item.id),
        )
    }

    companion object {
        fun newInstance(): ChannelCategoryAllContentFragment {
            return ChannelCategoryAllContentFragment()
        }
    }
}
