/*
 * Shows the channels of one category as a grid, loaded from a view model shared with the parent
 * fragment. The category id is stored in the fragment arguments by newInstance, read lazily, and
 * passed to getCategoryChannelById once the view exists. A shimmer stands in for the list until
 * the first result arrives. Each result then installs a new adapter and decides whether the
 * empty-favorites placeholder shows. Clicking a channel opens ChannelsActivity for that channel.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentChannelCategoryContentBinding
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelsActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.adapters.ChannelCategoryItemsAdapter
import ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel.TVChannelViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration

class ChannelCategoryContentFragment : Fragment(R.layout.fragment_channel_category_content),
    ChannelCategoryItemsAdapter.Listener {

    companion object {
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"

        /**
         * Use this factory instead of the constructor so the category id lives in the arguments
         * bundle and survives fragment recreation. A null id is stored as null.
         */
        fun newInstance(categoryId: String?): ChannelCategoryContentFragment {
            val fragment = ChannelCategoryContentFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_CATEGORY_ID, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share one
     * TVChannelViewModel instance.
     */
    private val viewModel: TVChannelViewModel by viewModels({ requireParentFragment() })
    private val viewBinding: FragmentChannelCategoryContentBinding by viewBinding()

    /**
     * Null when the fragment was created without arguments.
     */
    private val category: String? by lazy { arguments?.getString(EXTRA_CATEGORY_ID) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    /**
     * The span count is read from resources, so it can differ by configuration. The same pixel
     * size is passed for both spacing values of the decoration.
     */
    private fun initViews() = with(viewBinding.itemsRecyclerView) {
        val spanCount = resources.getInteger(R.integer.span_count_tv_channels)
        layoutManager = GridLayoutManager(context, spanCount)
        itemAnimator = null
        val spacingSize = resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing)
        addItemDecoration(GridSpacingItemDecoration(spanCount, spacingSize, spacingSize, true))
    }

    private fun initData() {
        showShimmer()

        // hideShimmer runs first on each emission and hides emptyFavoritesView, so the favorites
        // check below must come after it to be able to show the placeholder again. If the model is
        // null, the list is made visible but keeps its previous adapter.
        viewModel.getCategoryChannelById(category).observe(viewLifecycleOwner) { model ->
            hideShimmer()

            model?.let {
                // The favorites category shows a placeholder when it has no channels
                if (it.getAlias() == "isbrannye-telekanaly") {
                    if (it.getChannels().isNullOrEmpty()) {
                        viewBinding.emptyFavoritesView.visibility = View.VISIBLE
                    } else {
                        viewBinding.emptyFavoritesView.visibility = View.GONE
                    }
                } else {
                    viewBinding.emptyFavoritesView.visibility = View.GONE
                }

                // Passing this as the listener routes item clicks to onItemClickListener.
                val adapter = ChannelCategoryItemsAdapter(it.getChannels(), this, true)
                val binding = viewBinding
                binding.itemsRecyclerView.adapter = adapter
            }
        }
    }

    private fun showShimmer() = with(viewBinding) {
        shimmerView.isVisible = true
        emptyFavoritesView.isVisible = false
        itemsRecyclerView.isVisible = false
    }

    private fun hideShimmer() = with(viewBinding) {
        shimmerView.isVisible = false
        emptyFavoritesView.isVisible = false
        itemsRecyclerView.isVisible = true
    }

    override fun onItemClickListener(item: ChannelItem) {
        startActivity(ChannelsActivity.newIntent(requireContext(), item.id))
    }

}
