/*
 * A horizontal paged row of showcase items with a title, a page indicator, one focus frame per row
 * type, and a pair of buttons for the continue-watching remove mode. setData stores the row data
 * and flags, builds a fresh adapter, configures the RecyclerView and starts collecting the row's
 * PagingData flow into that adapter. The adapter's load-state callbacks feed the total count into
 * the page indicator. The container view handles D-pad keys, clicks and focus itself and forwards
 * them to the adapter and to the row listener, and the adapter reports item focus back through
 * onItemFocused. Collection is cancelled on detach and restarted on attach when no job is active.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.SampleShowcaseRowViewBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.page.ShowcasePagedViewModel.PagedRowData
import ru.zallalin.androidmobile.ui.adapters.ShowcasePagedNewRowAdapter
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.listeners.IShowcaseGridListener
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowViewListener
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData.RowType
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType

/**
 * Each adapter this view creates receives the view itself as its third argument, so the adapter's
 * start-reached, focus and selection callbacks land in the overrides below.
 */
class ShowcasePagedNewRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    IShowcaseRowListener,
    IShowcaseGridListener {

    /**
     * When true on a CW row, a click on the container calls onCWRemoveSelected instead of onClick,
     * and the focus frame becomes the remove frame; setData, removeCW, readyCW, hideCW and
     * disableCWRemove all write it.
     */
    private var cwRemoveActivated = false
    private var data: PagedRowData? = null
    private var listener: IShowcaseRowViewListener? = null

    /**
     * Holds the listener given to the setOnFocusChangeListener override; container focus changes
     * are forwarded to it with this row as the view.
     */
    private var outerOnFocusChangeListener: OnFocusChangeListener? = null

    /**
     * Lets one onItemFocused call pass its focus gate while the row has no focus; cleared by the
     * first call that passes.
     */
    private var needLaunchFocus = false

    private var firstRow = false

    private var lastRowCheck = false

    /**
     * CREATE is not used, so the delegate binds the children that init inflates into this layout.
     */
    private val binding: SampleShowcaseRowViewBinding by viewBinding(CreateMethod.BIND)

    private val rowRecyclerView: RecyclerView get() = binding.rowRecyclerView
    /**
     * Created once per view and reattached on every setData, so successive adapters share one snap
     * helper.
     */
    private val snapHelper by lazy {
        StartSnapHelper(
            context.resources.getDimensionPixelSize(R.dimen.content_recycler_first_item_spacing_snap)
        )
    }

    /**
     * Replaced on every setData call; the old adapter is simply dropped from the RecyclerView.
     */
    internal var rowAdapter: ShowcasePagedNewRowAdapter? = null
    private val frameCommon get() = binding.selectorFrame
    private val frameTV get() = binding.layoutFrameTv
    private val frameCollection get() = binding.selectorCollectionFrame
    private val frameCWRemove get() = binding.layoutCwRemove
    private val frameTrending get() = binding.selectorTrendingFrame
    private val frameContainer get() = binding.itemsRowLayout

    /**
     * Stays null until the adapter first reports a positive total; setData does not reset it, so
     * it carries counts from earlier loads of this view.
     */
    private var itemsTotal: Int? = null

    private var itemsJob: Job? = null

    init {
        ConstraintLayout.inflate(context, R.layout.sample_showcase_row_view, this)
        // Vertical moves past the first or last row are consumed here
        binding.itemsRowLayout.setOnKeyListener { _, _, event ->
            if ((event.action == KeyEvent.ACTION_DOWN
                    && event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && firstRow)
                || (event.action == KeyEvent.ACTION_DOWN
                    && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    && lastRowCheck)
            ) {
                true
            } else {
                // Keys not consumed above go to the adapter; the listener reports handled only
                // when the adapter returns true.
                rowAdapter?.dispatchKeyEvent(rowRecyclerView, event) == true
            }
        }
        binding.itemsRowLayout.setOnClickListener {
            if (cwRemoveActivated && data?.type == RowType.CW) {
                onCWRemoveSelected()
            } else {
                onClick()
            }
        }
        // Focus entering or leaving the container redraws the frame, notifies the outer listener,
        // then re-reports the current item; on focus loss onItemFocused hides the CW buttons.
        binding.itemsRowLayout.setOnFocusChangeListener { v, hasFocus ->
            updateFrame(hasFocus)
            outerOnFocusChangeListener?.onFocusChange(this, hasFocus)
            val item = rowAdapter?.getCurrentItem()
            onItemFocused(item, rowAdapter?.getCurrentPosition() ?: 0)
        }

        binding.removeCwButton.setOnClickListener {
            removeCW()
        }
        binding.removeCwButton.text =
            localizationHelper.getString(R.string.showcase_button_remove_cw)
        binding.readyCwButton.setOnClickListener {
            readyCW()
        }
        binding.readyCwButton.text =
            localizationHelper.getString(R.string.showcase_button_ready_cw)

        // DPAD_LEFT on either CW button is consumed and reported as reaching the row start.
        binding.removeCwButton.setOnKeyListener { v, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onStartReachedClick()
                true
            } else {
                false
            }
        }
        binding.readyCwButton.setOnKeyListener { v, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onStartReachedClick()
                true
            } else {
                false
            }
        }

        binding.itemsRowLayout.visibility = View.VISIBLE

    }

    private fun onClick() {
        val item = rowAdapter?.getCurrentItem()
        listener?.onItemSelected(item, rowAdapter?.getCurrentPosition() ?: 0)
    }

    private fun onCWRemoveSelected() {
        val item = rowAdapter?.getCurrentItem()
        listener?.onCWRemoveSelected(item, rowAdapter?.getCurrentPosition() ?: 0)
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        outerOnFocusChangeListener = l
    }

    /**
     * Rebinds this view to a row; it may be called repeatedly on the same view, and everything
     * below except the item decorations is redone on each call.
     */
    fun setData(
        data: PagedRowData?,
        cwRemoveActivated: Boolean,
        firstRow: Boolean = false,
        lastRowCheck: Boolean = false,
        listener: IShowcaseRowViewListener?
    ) {

        this.data = data
        this.listener = listener
        this.cwRemoveActivated = cwRemoveActivated
        this.firstRow = firstRow
        this.lastRowCheck = lastRowCheck

        data?.let { data ->
            visibility = if (itemsTotal == 0 && data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.titleView.text = data.title
            // With no count yet the indicator is hidden until setTotalCountItems shows it; with a
            // count of 0 the item strip is hidden as well.
            if (itemsTotal == null) {
                binding.pageIndicator.visibility = View.GONE
            } else if (itemsTotal == 0) {
                binding.itemsRowLayout.visibility = View.GONE
                binding.pageIndicator.visibility = View.GONE
            } else {
                binding.pageIndicator.visibility = View.VISIBLE
            }

            rowAdapter = ShowcasePagedNewRowAdapter(data.type, snapHelper, this)

            rowRecyclerView.apply {
                itemAnimator = null
                adapter = rowAdapter
                itemAnimator = null
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )

                // Decorations survive rebinding, so they are added only for a fresh RecyclerView;
                // adding them again on each setData would stack the spacing.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        FirstStartItemDecoration(
                            context.resources.getDimensionPixelSize(R.dimen.content_recycler_first_item_spacing)
                        )
                    )
                    addItemDecoration(
                        LeftRightInnerSpacingDecorator(
                            context.resources.getDimensionPixelSize(R.dimen.content_recycler_vertical_inner_spacing_new)
                        )
                    )
                }
            }
        
            snapHelper.attachToRecyclerView(rowRecyclerView)

            itemsTotal?.let {
                binding.pageIndicator.setMaxPosition(it)
            }

            // Runs on a fresh scope; the collection from a previous setData is cancelled first,
            // and the empty submit first clears items left from the prior adapter binding.
            startItemsCollection(clear = true)

            // Every load-state change reads the adapter's total, and setTotalCountItems filters
            // out repeats.
            rowAdapter?.addLoadStateListener { loadState ->
                setTotalCountItems(rowAdapter?.getItemsTotal())
            }
        }
    }

    /**
     * Ignores null, zero and unchanged totals. With no prior count a report of 12 sets max 12,
     * resets the position to 0 and shows the indicator; a second report of 12 does nothing, so the
     * position is not reset on every load event, while a later report of 20 resets it again.
     */
    private fun setTotalCountItems(totalCountItems: Int?) {
        totalCountItems?.let {
            if (it > 0 && it != itemsTotal) {
                itemsTotal = totalCountItems
                binding.pageIndicator.let { indicator ->
                    indicator.setMaxPosition(totalCountItems)
                    indicator.setPosition(0)
                    indicator.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * All five frames are hidden first, so at most one is visible and losing focus leaves none.
     */
    private fun updateFrame(hasFocus: Boolean) {
        frameCollection.visibility = View.GONE
        frameCommon.visibility = View.GONE
        frameTV.visibility = View.GONE
        frameCWRemove.visibility = View.GONE
        frameTrending.visibility = View.GONE

        if (!hasFocus) return
        when (data?.type) {
            // CW rows show the remove frame while remove mode is on and the common frame
            // otherwise.
            RowType.CW -> {

                frameContainer.contentDescription=(context?.getString(R.string.locator_first_row))
                if (cwRemoveActivated) {
                    frameCWRemove.visibility = View.VISIBLE
                } else {
                    frameCommon.visibility = View.VISIBLE
                }
            }
            RowType.TV -> {

                frameContainer.contentDescription=(context?.getString(R.string.locator_first_row))
                frameTV.visibility = View.VISIBLE
            }
            RowType.COLLECTION -> {

                frameContainer.contentDescription=(context?.getString(R.string.locator_first_row))
                frameCollection.visibility = View.VISIBLE
            }
            RowType.TRENDING -> {

                frameContainer.contentDescription=(context?.getString(R.string.locator_first_row))
                frameTrending.visibility = View.VISIBLE
            }
            else -> {

                frameContainer.contentDescription=(context?.getString(R.string.locator_first_row))
                frameCommon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only ContinueWatching items force the focused frame to be redrawn; other item types leave it
     * as it is.
     */
    private fun updateItemFocus(item: ShowcaseItem?) {
        when (item?.type) {
            ShowcaseItemType.ContinueWatching -> {

                updateFrame(true)
            }
            else -> {}
        }
    }

    /**
     * Rebinds only the items currently on screen; for example, first visible 2 and last visible 5
     * give a range of 4 items starting at 2.
     */
    fun refreshVisible() {
        val recycler = rowRecyclerView
        val manager = recycler.layoutManager as LinearLayoutManager

        val firstPosition = manager.findFirstVisibleItemPosition()
        val lastPosition = manager.findLastVisibleItemPosition()

        recycler.adapter?.notifyItemRangeChanged(firstPosition, (lastPosition - firstPosition + 1))
    }

    /**
     * Sets the flag and then calls onItemFocused at once, so the flag is consumed by this call and
     * the current item is reported even when the row holds no focus.
     */
    fun refreshFirst() {
        needLaunchFocus = true

        rowAdapter?.getCurrentItem().let {
            onItemFocused(it, rowAdapter?.getCurrentPosition() ?: 0)
        }
    }

    /**
     * Shows exactly one CW button only when the row is visible, more than one item is known and
     * focus is past the first item; otherwise both are hidden. For example, with itemsTotal 1
     * neither button appears. INVISIBLE keeps the buttons' layout space.
     */
    private fun setCWVisible(wasVisible: Boolean, focused: Boolean) {

        (itemsTotal ?: 0).let {
            binding.apply {
                if (wasVisible && it > 1 && focused) {
                    // In remove mode the ready button is offered to leave it; otherwise the remove
                    // button is offered to enter it.
                    if (cwRemoveActivated == true) {
                        readyCwButton.visibility = View.VISIBLE
                        removeCwButton.visibility = View.INVISIBLE
                    } else {
                        removeCwButton.visibility = View.VISIBLE
                        readyCwButton.visibility = View.INVISIBLE
                    }
                } else {
                    removeCwButton.visibility = View.INVISIBLE
                    readyCwButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Enters remove mode: swaps the buttons, moves focus into the list, tells the listener and
     * adapter, then rebinds all items so they redraw in the new mode.
     */
    private fun removeCW() = with(binding) {
        cwRemoveActivated = true
        removeCwButton.visibility = INVISIBLE
        readyCwButton.visibility = VISIBLE
        rowRecyclerView.requestFocus()
        listener?.onCWRemoveActivated(cwRemoveActivated)
        rowAdapter?.setCWRemoveActivated(removeActivated = true)
        rowAdapter?.notifyDataSetChanged()
    }

    /**
     * Leaves remove mode with the same steps in reverse, returning focus to the remove button so
     * the user can enter the mode again.
     */
    private fun readyCW() = with(binding) {
        cwRemoveActivated = false
        readyCwButton.visibility = INVISIBLE
        removeCwButton.visibility = VISIBLE
        rowAdapter?.setCWRemoveActivated(removeActivated = false)
        listener?.onCWRemoveActivated(cwRemoveActivated)
        rowAdapter?.notifyDataSetChanged()
        removeCwButton.requestFocus()
    }

    /**
     * Leaves remove mode and returns to the start: scrolls to 0, hides both buttons and resets the
     * adapter's current position to 0.
     */
    fun hideCW() = with(binding) {
        cwRemoveActivated = false
        rowRecyclerView.scrollToPosition(0)
        readyCwButton.visibility = INVISIBLE
        removeCwButton.visibility = INVISIBLE
        rowAdapter?.setCWRemoveActivated(removeActivated = false)
        rowAdapter?.setCurrentPosition(0, rowRecyclerView)
        listener?.onCWRemoveActivated(cwRemoveActivated)
        rowAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears only the flag; the buttons, frame and adapter keep their state until the next redraw.
     */
    fun disableCWRemove() {
        cwRemoveActivated = false
    }

    override fun onStartReachedClick() {
        listener?.onStartReachedClick()
    }

    override fun onFinishReachedClick() {}

    /**
     * Reports are dropped while the row lacks focus, unless refreshFirst armed the flag; a dropped
     * report still hides the CW buttons.
     */
    override fun onItemFocused(item: ShowcaseItem?, position: Int) {
        if (!this.hasFocus() && !needLaunchFocus) {
            setCWVisible(wasVisible = false, focused = false)
            return
        }
        needLaunchFocus = false
        listener?.onItemFocused(item, position)

        val currentPosition = rowAdapter?.getCurrentPosition() ?: 0

        // The page indicator follows the current position for every item type; the CW buttons can
        // appear only for ContinueWatching items, and only past position 0.
        when (item?.type) {
            ShowcaseItemType.ContinueWatching -> {
                updateItemFocus(item)
                setCWVisible(wasVisible = true, focused = currentPosition > 0)
                binding.pageIndicator.setPosition(currentPosition)
            }
            else -> {
                setCWVisible(wasVisible = false, focused = false)
                binding.pageIndicator.setPosition(currentPosition)
            }
        }
    }

    override fun onItemSelected(item: ShowcaseItem?, position: Int) {
        listener?.onItemSelected(item, position)
    }

    /**
     * Lets several rows share one pool of item views.
     */
    fun setRecycledViewPool(rowsViewPool: RecyclerView.RecycledViewPool) {
        rowRecyclerView.setRecycledViewPool(rowsViewPool)
    }

    /**
     * Does nothing without an items flow or an adapter. Any previous collection is cancelled
     * before a new one starts, and collectLatest drops an unfinished submission when the flow
     * emits newer PagingData.
     */
    private fun startItemsCollection(clear: Boolean) {
        val items = data?.items ?: return
        val adapter = rowAdapter ?: return
        itemsJob?.cancel()
        itemsJob = CoroutineScope(Dispatchers.IO).launch {
            // The empty submit clears items left from an earlier binding before the first real
            // page arrives.
            if (clear) adapter.submitData(PagingData.empty())
            items.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A reattached row restarts collection only when no job is running, and without clearing,
        // so items already in the adapter stay on screen.
        if (itemsJob?.isActive != true) startItemsCollection(clear = false)
    }

    override fun onDetachedFromWindow() {
        // Cancelled on detach so the flow is not collected while the row is off the window;
        // onAttachedToWindow restarts it.
        itemsJob?.cancel()
        super.onDetachedFromWindow()
    }

}
