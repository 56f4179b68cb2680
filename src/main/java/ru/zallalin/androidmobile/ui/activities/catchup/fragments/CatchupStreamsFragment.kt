/*
 * Shows the streams of the catchup held in the activity-scoped CatchupViewModel, ordered by
 * program start time with the newest first. Each emission of catchupDetail stores the catchup and
 * builds a new adapter and layout manager. Clicked streams are passed to the host activity when it
 * implements ICatchupCardListener. The catchup passed to newInstance is used only to identify the
 * screen for analytics.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentCatchupStreamsBinding
import ru.zallalin.androidmobile.ui.activities.catchup.adapters.CatchupsStreamAdapter
import ru.zallalin.androidmobile.ui.activities.catchup.interfaces.ICatchupCardListener
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodels.CatchupViewModel
import ru.zallalin.androidmobile.ui.elements.VerticalInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.network.model.catchups.CatchupMultiplexItem
import ru.zallalin.network.model.catchups.CatchupStream

class CatchupStreamsFragment :
    AbstractLoggerableFragment(R.layout.fragment_catchup_streams), OnItemClickFocusListener<CatchupStream> {

    /**
     * Set only when the host context implements the interface; otherwise clicks do nothing.
     */
    private var listener: ICatchupCardListener? = null
    private val binding: FragmentCatchupStreamsBinding by viewBinding(CreateMethod.BIND)
    private var catchup: CatchupMultiplexItem? = null
    private val vm: CatchupViewModel by activityViewModels()

    companion object {
        private const val EXTRA_CONTENT = "EXTRA_CONTENT"

        // Stores the catchup in the arguments so createScreenInfo can read it after the fragment
        // is recreated.
        fun newInstance(
            catchup: CatchupMultiplexItem?
        ): CatchupStreamsFragment {
            val fragment = CatchupStreamsFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_CONTENT, catchup)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ICatchupCardListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentRecycler.addItemDecoration(
            VerticalInnerSpacingDecorator(resources.getDimensionPixelSize(R.dimen.episode_recycler_spacing))
        )
        vm.catchupDetail.observe(viewLifecycleOwner) {
            // catchup is assigned before fillCatchups because the adapter's thumbnail URL is read
            // from it.
            catchup = it
            // Streams with no start time sort after all others, because compareValues treats null
            // as the smallest value.
            val sortedList =
                it?.streams?.sortedByDescending { catchupStream -> catchupStream.program?.start_ts }
            fillCatchups(sortedList)
        }
    }

    private fun fillCatchups(list: List<CatchupStream>?) {
        // A null list becomes an empty adapter, so the previous rows are cleared.
        val adapter = CatchupsStreamAdapter(list ?: listOf(), this, catchup?.getCorrectImageForLine())

        binding.contentRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.contentRecycler.adapter = adapter
        // Removing the item animator lets the adapter's many notifyItemChanged calls during key
        // navigation rebind rows without change animations.
        binding.contentRecycler.itemAnimator = null
    }

    override fun createScreenInfo(): ScreenInfo {
        // Uses the argument given to newInstance, not the catchup received later from the
        // ViewModel.
        val extra = arguments?.getParcelable<CatchupMultiplexItem>(EXTRA_CONTENT)
        return ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, extra?.id)
    }

    override fun onItemClick(item: CatchupStream) {
        listener?.watchContent(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1006, the visible rows are rebound. For example, if rows 3 to 7 are
        // visible, the count is 7 - 3 + 1 = 5.
        if (requestCode == 1006) {
            val layoutManager = binding.contentRecycler.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            binding.contentRecycler.adapter?.notifyItemRangeChanged(
                firstVisibleItem,
                lastVisibleItem - firstVisibleItem + 1
            )
        }
    }
}
