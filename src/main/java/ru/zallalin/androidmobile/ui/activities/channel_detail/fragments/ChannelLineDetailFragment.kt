/*
 * Shows the TV channels of one row as a grid, with the row's alias taken from the fragment
 * arguments. The fragment does not request data itself: it only observes the channel row held by a
 * view model shared with the host activity. A null value closes the screen through a back press. A
 * non-null value rebuilds the grid's layout, spacing and adapter. Channel clicks from the adapter
 * reach the host only when the host implements IChannelDetailListener.
 */
package ru.zallalin.androidmobile.ui.activities.channel_detail.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentChannelsLineDetailBinding
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.channel_detail.adapters.ChannelListAdapter
import ru.zallalin.androidmobile.ui.activities.channel_detail.viewmodels.ChannelsLineDetailViewModel
import ru.zallalin.androidmobile.ui.elements.GridSpacingItemDecoration

class ChannelLineDetailFragment : FragmentLoggerable(R.layout.fragment_channels_line_detail),
    ChannelListAdapter.IChannelsListAdapterListener {

    companion object {
        private const val ROW_ALIAS = "ROW_TITLE"

        // Use this factory method to create a new instance of
        // this fragment using the provided parameters.
        fun newInstance(alias: String?) = ChannelLineDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ROW_ALIAS, alias)
            }
        }
    }

    /**
     * Read from the arguments on every access, so this is null when the fragment was built without
     * newInstance or with a null alias.
     */
    private val alias get() = arguments?.getString(ROW_ALIAS)

    private val viewModel by activityViewModels<ChannelsLineDetailViewModel>()

    private val viewBinding by viewBinding<FragmentChannelsLineDetailBinding>(CreateMethod.BIND)

    /**
     * Set in onAttach and left null when the host does not implement IChannelDetailListener, in
     * which case clicks are silently dropped.
     */
    private var listener: IChannelDetailListener? = null

    override fun initScreenInfo() {
        screenInfo = (
            ScreenInfo(
                ScreenInfo.ScreenType.TV_COLLECTION,
                alias
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IChannelDetailListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emission rebuilds the whole grid, including the value LiveData delivers again when
        // the view is recreated.
        viewModel.channels.observe(viewLifecycleOwner) { item ->
            if (item == null) {
                // The view model posts null for any unsuccessful load, so a failed request leaves
                // this screen.
                activity?.onBackPressed()
            }
            else {
                viewBinding.recyclerView.apply {
                    setBlock(BlockType.TVCOLLECTION, alias)
                    val spancount = resources.getInteger(R.integer.span_count_tv_channels)
                    layoutManager = GridLayoutManager(context, spancount)
                    isNestedScrollingEnabled = false
                    itemAnimator = null
                    // Each emission adds a new decoration, so old ones are removed first;
                    // otherwise the spacing would stack on every update.
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    addItemDecoration(
                        GridSpacingItemDecoration(
                            spancount,
                            resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                            resources.getDimensionPixelSize(R.dimen.channel_recycler_grid_inner_start_spacing),
                            true
                        )
                    )
                    // A fresh adapter is created for each emission, with the fragment as click
                    // listener, instead of updating the existing one.
                    val adapter = ChannelListAdapter(item, this@ChannelLineDetailFragment)
                    this.adapter = adapter
                }
            }
        }

    }

    override fun onProductClick(item: ChannelItem) {
        listener?.onProductClick(item)
    }

}
