/*
 * Shows the catchup list held by the activity-scoped CatchupsViewModel in one vertical
 * RecyclerView, or an error layout when that list is empty. initData clears the inherited
 * showcase, sets focus flags on the current adapter and subscribes to the catchups LiveData. Each
 * non-empty emission installs a fresh ShowcasePagedNewAdapter, and each empty one shows the error
 * layout instead. needFocus then sends focus to whichever of the two is visible.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments

import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentMainCatchupsBinding
import ru.zallalin.androidmobile.ui.activities.main.viewmodel.CatchupsViewModel
import ru.zallalin.androidmobile.ui.adapters.ShowcasePagedNewAdapter
import ru.zallalin.androidmobile.ui.model.MainShowcase
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class MainCatchupsFragment :
    MainHomeFragment<MainShowcase>(R.layout.fragment_main_catchups),
    ShowcasePagedNewAdapter.IShowcaseAdapterListener {
    /**
     * BIND binds to the view the fragment already inflated from its layout, so viewBinding is only
     * usable between view creation and destruction.
     */
    private val viewBinding by viewBinding<FragmentMainCatchupsBinding>(CreateMethod.BIND)

    /**
     * Scoped to the activity, so this fragment shares the same CatchupsViewModel instance and its
     * catchups data with other fragments of that activity.
     */
    private val viewModel: CatchupsViewModel by activityViewModels()

    private var isUpdating: Boolean = false
    /**
     * Holds the selected position reduced to an index inside the first showcase row; see
     * onItemSelected.
     */
    private var lastSelectedPosition: Int = 0
    private var lastSelectedItem: ShowcaseItem? = null

    /**
     * Stays null until the first non-empty emission, so the focus calls in initData do nothing
     * before then.
     */
    private var mainAdapter: ShowcasePagedNewAdapter? = null

    override fun createScreenInfo() = ScreenInfo(ScreenInfo.ScreenType.CATCHUPS, getString(R.string.enum_screen_attribute_catchups))

    override fun getShowcaseData(): MainShowcase = MainShowcase()

    override fun initViews() {
        viewBinding.listCatchups.apply {
            // The inherited mainLayoutManager is replaced on every call, so a full update also
            // gives the list a fresh vertical, non-reversed manager.
            mainLayoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )

            layoutManager = mainLayoutManager
        }


    }

    /**
     * Re-entry is ignored while isUpdating is true; it is reset at the end, so a later call, such
     * as one for a recreated view, loads the data again.
     */
    override fun initData(fullUpdate: Boolean) {
        if (isUpdating) return
        isUpdating = true

        showcase.clearData()


        if (fullUpdate) {
            // A full update rebuilds the layout manager before the adapter is flagged to take
            // focus.
            initViews()
            mainAdapter?.needRequireFocus = true
        }
        else{
            mainAdapter?.needRequireFocus = true
            // A partial update keeps the current adapter and only rebinds its rows.
            mainAdapter?.notifyDataSetChanged()
        }

        // Получение списка передач
        viewModel.catchups.observe(viewLifecycleOwner) { showcaseList ->
            if (showcaseList.isNotEmpty()) {
                viewBinding.listCatchups.visibility = VISIBLE
                viewBinding.internalErrorLayout.visibility = GONE

                // Every non-empty emission builds a new adapter, dropping the old one together
                // with its scroll and selection state.
                mainAdapter =
                    ShowcasePagedNewAdapter(showcaseList, enableChildFocus = false, listener = this@MainCatchupsFragment)

                viewBinding.listCatchups.adapter = mainAdapter

                // Считаем, что всегда одна строка. Its cards live in the adapter (the showcase stays
                // empty), so, as on the showcase tab, the row reports its current card once its
                // first page has had time to load; not if the view is gone by then.
                viewBinding.listCatchups.postDelayed({
                    if (view != null) mainAdapter?.refresh()
                }, MainShowcaseFragment.FIRST_FOCUS_DELAY)
            } else {
                viewBinding.listCatchups.visibility = GONE
                viewBinding.internalErrorLayout.visibility = VISIBLE
                // On the error screen, a DPAD_LEFT press hands focus back through loseFocus and is
                // consumed; all other keys pass through.
                viewBinding.internalErrorLayout.setOnKeyListener { _, _, keyEvent ->
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        loseFocus()
                        true
                    } else {
                        false
                    }
                }
            }
        }

        isUpdating = false
    }

    override fun onItemSelected(item: ShowcaseItem?, position: Int) {
        super.onItemSelected(item, position)

        // The position wraps around the first row's item count, so position 7 in a row of 5 gives
        // 2; if there is no row, the divisor is 1 and the result is 0.
        lastSelectedPosition = position % (showcase.getRowDataAt(0)?.getItemsCount() ?: 1)
        lastSelectedItem = item
    }

    override fun refreshVisibleContent() {
    }

    /**
     * Returns false for every error code without acting on it.
     */
    public override fun handleError(error: EnumServerResponse): Boolean {
        return false
    }

    /**
     * Focus goes to the error layout only while it is visible; otherwise it goes to the list.
     */
    override fun needFocus() {
        if (viewBinding.internalErrorLayout.isVisible) {
            viewBinding.internalErrorLayout.requestFocus()
        }
        else {
            viewBinding.listCatchups.requestFocus()
        }
    }

    companion object {
        fun newInstance() = MainCatchupsFragment()
    }
}
