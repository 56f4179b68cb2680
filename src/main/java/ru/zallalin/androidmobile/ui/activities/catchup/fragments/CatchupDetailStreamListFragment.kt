/*
 * Shows a horizontal list of a catchup's streams, fed by the activity-scoped CatchupViewModel.
 * onViewCreated first sets up the RecyclerView, which registers an observer that swaps in a new
 * adapter on each catchupItem update. It then registers a second observer that turns the first
 * stream's broadcasts into CatchupStreamItem rows and pushes them into whatever adapter
 * streamsAdapter holds. Stream clicks go from the adapter through this fragment to the host
 * activity, but only when the host implements ICatchupDetail.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.catchups.toCatchupStreamItemList
import ru.zallalin.androidmobile.databinding.FragmentCatchupDetailStreamListBinding
import ru.zallalin.androidmobile.ui.activities.catchup.ICatchupDetail
import ru.zallalin.androidmobile.ui.activities.catchup.adapter.CatchupDetailStreamListAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.LeftRightOuterSpacingDecorator

class CatchupDetailStreamListFragment : Fragment(R.layout.fragment_catchup_detail_stream_list),
    CatchupDetailStreamListAdapter.Listener {

    private val viewModel by activityViewModels<CatchupViewModel>()

    private val viewBinding: FragmentCatchupDetailStreamListBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read from the arguments on every access, so it is null when newInstance got null or the
     * fragment was built without arguments.
     */
    private val catchupId: String?
        get() = arguments?.getString(EXTRA_CATCHUP_ID)

    /**
     * Stays null while the host does not implement ICatchupDetail, so onStreamClick then does
     * nothing.
     */
    private var listener: ICatchupDetail? = null
    private var streamsAdapter: CatchupDetailStreamListAdapter? = null

    override fun onStreamClick(catchupItem: CatchupStreamItem) {
        listener?.startWatch(catchupItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupDetail) {
            listener = context as? ICatchupDetail
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference here stops the fragment from holding the activity after it
        // detaches.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            titleLayout.setBlock(
                BlockType.COLLECTION,
                context?.getString(R.string.custom_block_attribute_catchups),
                0
            )
        }
        // Must run before the observer below is registered, since fillItems writes into the
        // adapter that setCatchupAdapter's observer creates.
        setCatchupAdapter()
        // Stops early on a null item, a missing first stream, null broadcasts or an empty list,
        // and then leaves visibility unchanged. Null entries are dropped afterwards, so [a, null]
        // becomes [a].
        viewModel.catchupItem.observe(viewLifecycleOwner) { catchupItem ->
            catchupItem?.firstStream?.getBroadcasts()?.toCatchupStreamItemList()
                ?.takeIf { it.isNotEmpty() }?.let { fillItems(it.filterNotNull()) }
        }
    }

    private fun fillItems(items: List<CatchupStreamItem>) {
        when {
            // Reached only when every entry was null, for example [null], which passes takeIf but
            // filters down to nothing and hides the whole view.
            items.isEmpty() -> this@CatchupDetailStreamListFragment.view?.visibility = View.GONE
            else -> {
                this@CatchupDetailStreamListFragment.view?.visibility = View.VISIBLE
                streamsAdapter?.setData(items)
                streamsAdapter?.setCatchupId(catchupId)
            }
        }
    }

    private fun setCatchupAdapter() {
        with(viewBinding.streamsRecyclerview) {
            setBlock(BlockType.SEASON, BlockAttribute.CATCHUPS, 0)
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Clears earlier decorations so that repeated setup does not stack the spacing.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(LeftRightInnerSpacingDecorator(context.resources.getDimensionPixelSize(R.dimen.catchup_detail_inner_space)))
            // The same outer dimension is passed for both ends of the list.
            addItemDecoration(
                LeftRightOuterSpacingDecorator(
                    context.resources.getDimensionPixelSize(R.dimen.content_detail_catchup_outer_spacing),
                    context.resources.getDimensionPixelSize(R.dimen.content_detail_catchup_outer_spacing)
                )
            )
            // The adapter is rebuilt on every update because it depends on the item's age rating
            viewModel.catchupItem.observe(viewLifecycleOwner) { catchupItem ->
                streamsAdapter =
                    CatchupDetailStreamListAdapter(catchupItem?.rating_age, this@CatchupDetailStreamListFragment)
                adapter = streamsAdapter
            }
        }
    }

    companion object {

        private const val EXTRA_CATCHUP_ID = "EXTRA_CATCHUP_ID"

        /**
         * Stores the id in the arguments Bundle, where catchupId later reads it back.
         */
        fun newInstance(catchupId: String?): CatchupDetailStreamListFragment {
            return CatchupDetailStreamListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CATCHUP_ID, catchupId)
                }
            }
        }
    }
}
