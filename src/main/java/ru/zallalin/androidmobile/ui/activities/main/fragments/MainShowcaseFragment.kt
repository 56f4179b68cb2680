/*
 * Shows the main home showcase as a vertical list of rows from ShowcasePagedViewModel, and acts as
 * the listener for the adapter's events. initData clears the showcase and then either rebuilds or
 * refreshes the list. Once the view model's rows arrive, it swaps in a new adapter and requests
 * focus after a delay. Continue-watching rows are refreshed through view-model LiveData after a
 * removal, on refreshVisibleContent, and for the neighbours of a focused row. isUpdating blocks
 * overlapping loads until the rows observer fires.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentMainHomeBinding
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.page.ShowcasePagedViewModel
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.adapters.ShowcasePagedNewAdapter
import ru.zallalin.androidmobile.ui.model.MainShowcase
import ru.zallalin.androidmobile.ui.model.ShowcaseData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class MainShowcaseFragment :
    MainHomeFragment<MainShowcase>(),
    ShowcasePagedNewAdapter.IShowcaseAdapterListener {

    companion object {
        /**
         * Delay in milliseconds before the first refresh and focus request after a new adapter is
         * attached.
         */
        const val FIRST_FOCUS_DELAY: Long = 500
        fun newInstance(): MainShowcaseFragment {
            return MainShowcaseFragment()
        }
    }

    private var currentFocusedItem: ShowcaseItem? = null
    private val vm: ShowcasePagedViewModel by viewModels()
    /**
     * Set while initData waits for rows and cleared only inside the rows observer, so calls made
     * before rows arrive return early.
     */
    private var isUpdating = false

    private val viewBinding: FragmentMainHomeBinding by viewBinding(CreateMethod.BIND)
    private var mainAdapter: ShowcasePagedNewAdapter? = null


    override fun getShowcaseData(): MainShowcase = MainShowcase()

    override fun createScreenInfo(): ScreenInfo = ScreenInfo(ScreenInfo.ScreenType.MAIN, "main")

    /**
     * The needRequestFocus request is handled even when an update is already running, and the post
     * defers requestFocus until the current message finishes.
     */
    override fun initData(fullUpdate: Boolean) {
        if (profileHelper.needRequestFocus) {
            viewBinding.mainRecyclerview.post {
                viewBinding.mainRecyclerview.requestFocus()
            }
            profileHelper.needRequestFocus = false
        }
        if (isUpdating) {
            return
        }
        isUpdating = true
        showcase.clearData()
        if (fullUpdate) {
            initViews()
            mainAdapter?.needRequireFocus = true
        } else {
            mainAdapter?.needRequireFocus = true
            mainAdapter?.notifyDataSetChanged()
        }
        onItemFocused(null, 0)
        // Each emission builds a fresh adapter and replaces the old one, so the needRequireFocus
        // flags set above apply only to the previous adapter.
        vm.initShowcaseData().observe(viewLifecycleOwner) { rows ->
            mainAdapter = ShowcasePagedNewAdapter(rows, true, this)
            viewBinding.mainRecyclerview.adapter = mainAdapter
            viewBinding.mainRecyclerview.postDelayed({
                // The delayed callback can run after the fragment's view is gone, and the null
                // check skips the refresh and focus in that case.
                if (view != null) {
                    mainAdapter?.refresh()
                    // Focus moves to the list only while MainActivity reports the menu unfocused,
                    // and the cast assumes the host is MainActivity.
                    if (!(activity as MainActivity).menuFocused) {
                        viewBinding.mainRecyclerview.requestFocus()
                    }
                }
            }, FIRST_FOCUS_DELAY)
            isUpdating = false
        }
    }

    override fun refreshVisibleContent() {
        updateContinueWatching()
    }

    private fun onCWRemoved() {
        // Marks continue-watching as stale in profileHelper before asking the view model for
        // updated rows.
        profileHelper.needUpdateCW = true
        updateContinueWatching()
    }

    override fun onRowFocusChange(position: Int, focused: Boolean) {
        super.onRowFocusChange(position, focused)
        if (focused) {
            checkCWNeighbours(position)
        }
    }

    override fun onCWRemoveSelected(item: ShowcaseItem?, position: Int) {
        vm.removeCW(item).observe(viewLifecycleOwner) {
            onCWRemoved()
        }
    }

    override fun onItemFocusedWithRowType(item: ShowcaseItem?, position: Int, rowType: ShowcaseData.RowData.RowType?) {
        // A null item, or focus landing again on the same item, does nothing, and only a newly
        // focused item is stored.
        if ((currentFocusedItem == null || currentFocusedItem != item) && item != null) {
            currentFocusedItem = item
            item.uid?.takeIf { it.isNotEmpty() }?.let { uid ->
                val contentUids: List<String> = listOf(uid)
                val isAnonymous: Boolean = !AuthorizationInfo.isUserAuthorized()
                // A watched feature is posted only when featured rotation is on, the user is
                // authorized, the row is FEATURED and the uid is non-empty.
                if (experimentsHandler.isFeaturedRotation() && !isAnonymous && rowType === ShowcaseData.RowData.RowType.FEATURED) {
                    vm.postFeatureWatched(contentUids)
                }
            }
        }
    }

    private fun checkCWNeighbours(position: Int) {
        // A negative row index from the view model means no continue-watching row needs
        // refreshing.
        vm.checkCWNeighbours(position).observe(viewLifecycleOwner) { rowIndex ->
            if (rowIndex >= 0) {
                mainAdapter?.refreshCWRow(rowIndex)
            }
        }
    }

    private fun updateContinueWatching() {
        vm.updateContinueWatching().observe(viewLifecycleOwner) { parameters ->
            mainAdapter?.refreshVisibleRow(parameters)
        }
    }

    override fun initViews() {
        viewBinding.mainRecyclerview.apply {
            mainLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManager = mainLayoutManager
        }
    }

    /**
     * Reports every server error as not handled by this fragment.
     */
    public override fun handleError(error: EnumServerResponse): Boolean = false
}
