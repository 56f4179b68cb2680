/*
 * Builds one horizontal showcase row for D-pad screens. The constructor inflates the layout, looks
 * up the child views and hooks key, click and focus handling onto the item strip. setData then
 * binds a RowData to a new ShowcaseRowAdapter, a horizontal layout manager, spacing decorations
 * and the shared snap helper. The adapter gets first claim on key events and calls back through
 * the IShowcaseRowListener methods at the end. Those calls, and the strip's focus and clicks, are
 * forwarded to the IShowcaseRowViewListener given in setData. updateRowData only reaches an
 * adapter that an earlier setData call created.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.SampleShowcaseRowViewBinding
import ru.zallalin.androidmobile.ui.adapters.ShowcaseRowAdapter
import ru.zallalin.androidmobile.ui.elements.FirstStartItemDecoration
import ru.zallalin.androidmobile.ui.elements.LeftRightInnerSpacingDecorator
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowViewListener
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class ShowcaseRowView : ConstraintLayout, IShowcaseRowListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The snap offset is read in pixels from a dimen resource. This one instance is handed to
        // every adapter setData creates and is attached to the RecyclerView there.
        snapHelper = StartSnapHelper(
            context.resources.getDimensionPixelSize(R.dimen.content_recycler_first_item_spacing_snap)
        )
        // Inflating with this as the root attaches the layout's children to the row, so every
        // findViewById below depends on coming after this call.
        inflate(context, R.layout.sample_showcase_row_view, this)
        title = findViewById(R.id.title_view)
        indicator = findViewById(R.id.page_indicator)
        itemsRowLayout = findViewById(R.id.items_row_layout)
        rowRecyclerView = findViewById(R.id.row_recycler_view)
        frameCommon = findViewById(R.id.selector_frame)
        frameTV = findViewById(R.id.layout_frame_tv)
        frameCollection = findViewById(R.id.selector_collection_frame)
        // The adapter sees each key event first. If it has no adapter yet, the null-safe call
        // falls back to false and the row's own up/down handling runs.
        itemsRowLayout.setOnKeyListener { _, _, event ->
            val innerRv = rowAdapter?.dispatchKeyEvent(rowRecyclerView, event) ?: false
            if (innerRv) {
                return@setOnKeyListener true
            }

            // Up/down on the first/last row are consumed and reported to the listener
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // The listener is told only on ACTION_DOWN, but the return value consumes both
                    // the down and the up event on the first row. This keeps focus from leaving
                    // upward. On a middle row firstRow is false, so the event goes on and the
                    // system moves focus.
                    if (event.action == KeyEvent.ACTION_DOWN && firstRow) {
                        listener?.onTopReachedClick()
                    }
                    return@setOnKeyListener firstRow
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (event.action == KeyEvent.ACTION_DOWN && lastRow) {
                        listener?.onBottomReachedClick()
                    }
                    return@setOnKeyListener lastRow
                }
            }

            // Any other key the adapter did not take, such as left/right at the strip's ends, is
            // left to normal focus handling.
            false
        }
        // A click reports the adapter's current item. Without an adapter the item is null and the
        // position falls back to 0.
        itemsRowLayout.setOnClickListener { onClick() }
        // This runs on both focus gain and focus loss. The frame is redrawn first, then the outer
        // listener gets this row view rather than the inner strip, and then the current item is
        // reported as focused.
        itemsRowLayout.setOnFocusChangeListener { _, hasFocus ->
            updateFrame(hasFocus)
            outerOnFocusChangeListener?.onFocusChange(this, hasFocus)
            listener?.onItemFocused(rowAdapter?.getCurrentItem(), rowAdapter?.getCurrentPosition() ?: 0)
        }
        itemsRowLayout.isVisible = true
    }

    private var snapHelper: StartSnapHelper
    private var data: RowData? = null
    /**
     * With CreateMethod.BIND the binding attaches to the children that are already inflated. It is
     * used only by updateFrame to set the content description.
     */
    private val binding: SampleShowcaseRowViewBinding by viewBinding(CreateMethod.BIND)
    val title: AppCompatTextView
    private var indicator: ShowcaseRowPaginator
    private var itemsRowLayout: View
    private var rowRecyclerView: RecyclerView
    private var frameCollection: View
    private var frameTV: View
    private var frameCommon: View
    private var listener: IShowcaseRowViewListener? = null
    /**
     * firstRow and lastRow are set only by setData, and they decide whether DPAD_UP or DPAD_DOWN
     * is consumed on the strip.
     */
    private var firstRow: Boolean = false
    private var lastRow: Boolean = false
    private var outerOnFocusChangeListener: OnFocusChangeListener? = null
    private var rowAdapter: ShowcaseRowAdapter? = null

    private fun onClick() {
        listener?.onItemSelected(rowAdapter?.getCurrentItem(), rowAdapter?.getCurrentPosition() ?: 0)
    }

    /**
     * The listener is stored, not installed on the row itself. A caller therefore hears the
     * strip's focus changes, reported with this row as the view.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        outerOnFocusChangeListener = l
    }

    fun setData(
        data: RowData?,
        firstRow: Boolean,
        lastRow: Boolean,
        listener: IShowcaseRowViewListener?
    ) {
        this.data = data
        this.listener = listener
        this.firstRow = firstRow
        this.lastRow = lastRow
        data?.let {
            title.text = it.title
            // An empty row hides both the item strip and the indicator; the else branch re-shows
            // both of them.
            if (it.getItemsCount() == 0) {
                itemsRowLayout.isGone = true
                indicator.isGone = true
            } else {
                itemsRowLayout.isVisible = true
                indicator.isVisible = true
            }
            // Each setData call builds a fresh adapter and passes this row as its callback, so
            // adapter focus and selection come back through the overrides at the end.
            rowAdapter = ShowcaseRowAdapter(it, snapHelper, this).apply {
                rowRecyclerView.adapter = this
                rowRecyclerView.itemAnimator = null
            }
            rowRecyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // This guard adds the two decorations only once, even when a recycled row gets setData
            // again. Without it, the spacing would add up on each bind.
            if (rowRecyclerView.itemDecorationCount == 0) {
                rowRecyclerView.addItemDecoration(
                    FirstStartItemDecoration(
                        context.resources.getDimensionPixelSize(
                            R.dimen.content_recycler_first_item_spacing
                        )
                    )
                )
                rowRecyclerView.addItemDecoration(
                    LeftRightInnerSpacingDecorator(
                        context.resources.getDimensionPixelSize(
                            R.dimen.content_recycler_vertical_small_inner_spacing
                        )
                    )
                )
            }
            rowRecyclerView.itemAnimator = null
            snapHelper.attachToRecyclerView(rowRecyclerView)
            // The indicator's maximum is the item count. For an empty row it is set to 0 while the
            // indicator is hidden.
            indicator.setMaxPosition(it.getItemsCount())
        }
    }

    fun updateRowData(rowData: RowData?) {
        data = rowData
        rowData?.let {
            updateIndicators()
            rowAdapter?.updateData(it)
        }
    }

    /**
     * Empty data returns early, so the indicator keeps its previous maximum and the frame is not
     * redrawn.
     */
    private fun updateIndicators() {
        data?.let {
            if (it.getItemsCount() == 0) {
                return
            }
            indicator.setMaxPosition(it.getItemsCount())
            updateFrame(itemsRowLayout.hasFocus())
        }
    }

    /**
     * Every call first hides all three frames and sets the content description by row type. Only
     * with focus does it show at most one frame. For example, a focused COLLECTION row shows
     * frameCollection, while an unfocused row of any type shows none.
     */
    private fun updateFrame(hasFocus: Boolean) {
        frameCollection.isGone = true
        frameCommon.isGone = true
        frameTV.isGone = true
        when (data?.type) {
            RowData.RowType.TV -> binding.itemsRowLayout.contentDescription =
                context?.getString(R.string.locator_tvchannels)

            RowData.RowType.CATCHUP -> binding.itemsRowLayout.contentDescription =
                context?.getString(R.string.locator_catchups)

            RowData.RowType.PRODUCT -> binding.itemsRowLayout.contentDescription =
                context?.getString(R.string.locator_films_series)

            else -> binding.itemsRowLayout.contentDescription =
                context?.getString(R.string.locator_first_row)
        }
        if (hasFocus.not()) {
            return
        }
        // The TV branch sets the same description as the first when and adds the TV frame.
        when (data?.type) {
            RowData.RowType.TV -> {
                binding.itemsRowLayout.contentDescription =
                    context?.getString(R.string.locator_tvchannels)
                frameTV.isVisible = true
            }

            RowData.RowType.FAVORITES -> {
                // The frame for a FAVORITES row follows the type of its first item only; items
                // being null or empty yields the common frame via the null-safe chain.
                if (data?.items?.firstOrNull()?.type == ShowcaseItem.ShowcaseItemType.TV) {
                    frameTV.isVisible = true
                } else {
                    frameCommon.isVisible = true
                }
            }

            else -> {
                // This nested check covers every type except TV and FAVORITES: COLLECTION gets the
                // collection frame, and all the rest get the common frame.
                when (data?.type) {
                    RowData.RowType.COLLECTION -> {
                        frameCollection.isVisible = true
                    }

                    else -> {
                        frameCommon.isVisible = true
                    }
                }
            }
        }
    }

    fun refreshVisible() {
        // The cast needs the LinearLayoutManager that setData installs, so this must not be called
        // before setData.
        val layoutManager = rowRecyclerView.layoutManager as LinearLayoutManager
        val posStart = layoutManager.findFirstVisibleItemPosition()
        val posEnd = layoutManager.findLastVisibleItemPosition()
        // The count covers both ends: visible positions 2 through 5 give 5 - 2 + 1 = 4 items
        // rebound.
        rowRecyclerView.adapter?.notifyItemRangeChanged(posStart, posEnd - posStart + 1)
    }

    override fun onStartReachedClick() {
        listener?.onStartReachedClick()
    }

    /**
     * Besides forwarding, the adapter's focus position moves the page indicator, so the indicator
     * follows focus within the row.
     */
    override fun onItemFocused(item: ShowcaseItem?, position: Int) {
        listener?.onItemFocused(item, position)
        indicator.setPosition(position)
    }

    override fun onItemSelected(item: ShowcaseItem?, position: Int) {
        listener?.onItemSelected(item, position)
    }
}
