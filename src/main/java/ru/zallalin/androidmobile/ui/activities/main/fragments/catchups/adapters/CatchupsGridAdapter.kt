/*
 * Shows paged catchup cards in a grid and drives selection from D-pad keys handled on the
 * RecyclerView itself, not through focus moving between child views. focusedPosition holds the
 * highlighted card. tryMoveSelection works out the next index from the key, scrolls when the row
 * changes, and calls setFocused. setFocused rebinds the old and new cards and reports the focused
 * item. A card is drawn highlighted only while the recycler has focus and the card sits at
 * focusedPosition, so the focus listener rebinds that card whenever focus is gained or lost.
 * Reaching the top or left edge is reported to the listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.fragments.catchups.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.ItemCatchupNewCardBinding
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class CatchupsGridAdapter(
    private val listener: ICatchupGridListener
) : PagingDataAdapter<ShowcaseItem, CatchupsGridAdapter.CatchupViewHolder>(ITEM_COMPARATOR) {

    companion object {

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem.uid == newItem.uid
        }
    }

    /**
     * Adapter position of the highlighted card. It starts at 0 and is only changed through
     * setFocused.
     */
    private var focusedPosition = 0

    private var recycler: RecyclerView? = null
    private var recyclerFocused = false
    private var blockKeys = true
    private var lastKeyEvent: Long = 0L
    /**
     * An accepted key press blocks further presses for this many milliseconds.
     */
    private val KEY_EVENT_TIMEOUT = 250L
    /**
     * Up and down steps and the row-edge checks in tryMoveSelection assume rows of this many
     * cards.
     */
    private val SPAN_COUNT = 4

    /**
     * Both positions are notified so the highlight leaves the old card and lands on the new one.
     * getItem, unlike peek, can trigger loading of a nearby page and may hand the listener null
     * for a placeholder.
     */
    fun setFocused(position: Int) {
        val lastPosition = focusedPosition
        focusedPosition = position

        notifyItemChanged(lastPosition)
        notifyItemChanged(focusedPosition)

        if (itemCount > 0) {
            listener.onItemFocused(
                getItem(focusedPosition),
                focusedPosition
            )
        }
    }

    /**
     * Always returns true, so every handled direction is consumed. Examples with 4 columns,
     * starting from 5 (row 1, column 1): UP gives 1, DOWN gives 9, RIGHT gives 6, LEFT gives 4.
     * RIGHT from 7 gives 8, and 8 % 4 == 0 means it wrapped past the row end, so the move is
     * ignored. LEFT from 4 calls onLeftReached. UP from 2 gives -2 and calls onTopReached. A
     * target at or beyond itemCount is ignored.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, keyCode: Int): Boolean {
        var tryFocusPosition = focusedPosition

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> tryFocusPosition -= SPAN_COUNT
            KeyEvent.KEYCODE_DPAD_DOWN -> tryFocusPosition += SPAN_COUNT
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                tryFocusPosition += 1
                if (tryFocusPosition % SPAN_COUNT == 0) {
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (tryFocusPosition % SPAN_COUNT == 0) {
                    listener.onLeftReached()
                    return true
                }
                tryFocusPosition -= 1
            }
        }

        if (tryFocusPosition < 0) {
            listener.onTopReached()
            return true
        }
        if (tryFocusPosition >= itemCount) {
            return true
        }

        val layoutManager = mRecyclerView.layoutManager
        // Scrolls only when the target is in another row, for example 5 to 9 (row 1 to row 2).
        // Moves within one row leave the scroll position alone.
        if (focusedPosition / SPAN_COUNT != tryFocusPosition / SPAN_COUNT && layoutManager != null) {
            layoutManager.scrollToPosition(tryFocusPosition)
        }

        setFocused(tryFocusPosition)
        return true
    }

    /**
     * peek reads without triggering a page load. The result is 0 when the list is empty or the
     * first slot is still a placeholder.
     */
    fun getItemsTotal(): Int {
        if (itemCount > 0) {
            return peek(0)?.totalCount ?: 0
        }
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recycler = recyclerView

        // Only ACTION_DOWN events outside the timeout are handled. Key-up events and throttled
        // repeats fall through to the final true and are swallowed.
        recyclerView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                    lastKeyEvent = System.currentTimeMillis()

                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // Clicks the focused card only if its view is currently laid out. The
                            // event then falls through to the final true.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                                ?.itemView?.callOnClick()
                        }

                        KeyEvent.KEYCODE_BACK -> {
                            // Tells the listener whether the selection is on the first card.
                            listener.onCatalogBackPressed(focusedPosition == 0)
                        }

                        KeyEvent.KEYCODE_DPAD_UP -> return@setOnKeyListener tryMoveSelection(
                            mRecyclerView = recyclerView,
                            keyCode = keyCode
                        )

                        KeyEvent.KEYCODE_DPAD_DOWN -> return@setOnKeyListener tryMoveSelection(
                            mRecyclerView = recyclerView,
                            keyCode = keyCode
                        )

                        KeyEvent.KEYCODE_DPAD_RIGHT -> return@setOnKeyListener tryMoveSelection(
                            mRecyclerView = recyclerView,
                            keyCode = keyCode
                        )

                        KeyEvent.KEYCODE_DPAD_LEFT -> return@setOnKeyListener tryMoveSelection(
                            mRecyclerView = recyclerView,
                            keyCode = keyCode
                        )

                        else -> return@setOnKeyListener blockKeys
                    }
                }
            }

            true
        }

        // The highlight depends on recyclerFocused, so the focused card must be rebound whenever
        // focus changes.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            this.recyclerFocused = hasFocus
            this.notifyItemChanged(focusedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchupViewHolder {
        val binding = ItemCatchupNewCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CatchupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CatchupViewHolder, position: Int) {
        val item: ShowcaseItem? = getItem(position)

        if (item != null) {
            holder.binding.apply {
                this.image.clipToOutline = true
                Glide.with(this.image)
                    .load(item.background)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .into(this.image)


                titleTextview.text = item.title

                // A null rating shows "18+". An empty string hides the badge.
                ratingAgeTextview.text = item.rating_age ?: "18+"
                ratingAgeTextview.visibility = if ((item.rating_age ?: "18+").isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                val subGenresSet = item.genres?.firstOrNull()
                // Only the first genre's title is shown, and the line is hidden when there is
                // none.
                val subGenres = subGenresSet?.title ?: ""
                descriptionTextview.text = subGenres
                descriptionTextview.visibility =
                    if (subGenres.isNotEmpty()) View.VISIBLE else View.GONE

                // The divider only appears when both the rating and the description are visible.
                divider.visibility =
                    if (descriptionTextview.visibility == View.VISIBLE && ratingAgeTextview.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                // The analytics element is rebuilt on every bind with the current item and
                // position.
                mainView.element =
                    LoggerableElement(
                        null,
                        appContext.getString(R.string.custom_element_attribute_catchups),
                        item.alias,
                        position,
                        null
                    ).apply {
                        productId = item.uid
                        contentId = item.uid
                        contentType = item._cls
                    }

                mainView.setOnClickListener {
                    // position is the one captured at bind time.
                    listener.onItemClick(item = item, position = position)
                }

                // onFocus fires only for the highlighted card. isSelected below is set on every
                // bind, so recycled cards lose a stale highlight.
                if (recyclerFocused && position == focusedPosition) {
                    mainView.onFocus(
                        true,
                        mainView.element,
                        mainView.getParentWithBlock()
                    )
                }

                holder.binding.root.isSelected = recyclerFocused && position == focusedPosition
            }
        } else {
            // A null item is a paging placeholder. Clearing the Glide request stops an earlier
            // load from landing in this recycled view.
            holder.binding.apply {
                Glide.with(this.image).clear(this.image)
                this.image.setImageResource(R.drawable.ic_product_placeholder)
                titleTextview.text = ""
                mainView.setOnClickListener(null)
                root.isSelected = false
            }
        }
    }

    inner class CatchupViewHolder(
        val binding: ItemCatchupNewCardBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
