/*
 * Binds paged showcase items into a four-column grid of cards and moves one highlighted position
 * with remote-control keys instead of view focus. The key listener added on attach throttles
 * key-down events and sends D-pad keys to tryMoveSelection. That method computes the next index
 * with row and column arithmetic, scrolls the layout manager and calls setFocused. setFocused
 * rebinds the old and new cards; a bound card is selected only if its position equals
 * focusedPosition and the RecyclerView has focus. Clicks, card focus and back presses go to the
 * ICatalogueGridListener.
 */
package ru.zallalin.androidmobile.ui.activities.main.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper

class CatalogueGridAdapter(private val listener: ICatalogueGridListener) : PagingDataAdapter<ShowcaseItem, CatalogueGridAdapter.ProductViewHolder>(
    ITEM_COMPARATOR
) {
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(oldItem: ShowcaseItem, newItem: ShowcaseItem) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ShowcaseItem, newItem: ShowcaseItem) =
                oldItem.uid == newItem.uid
        }
    }

    /**
     * Adapter index of the highlighted card; it starts at the first item and changes only through
     * setFocused.
     */
    private var focusedPosition = 0
    /**
     * Time in milliseconds of the last accepted key-down, used to drop further key-downs that
     * arrive within KEY_EVENT_TIMEOUT.
     */
    private var lastKeyEvent: Long = 0
    private var recycler: RecyclerView? = null
    /**
     * Mirrors whether the RecyclerView itself has focus; while it is false, no card shows as
     * selected.
     */
    private var recyclerFocused = false
    /**
     * Returned for unhandled key-downs, so with true every other key is consumed by the grid.
     */
    private val blockKeys = true
    private val KEY_EVENT_TIMEOUT: Long = 250
    /**
     * Column count that all position arithmetic assumes: an index's row is index / SPAN_COUNT and
     * its column is index % SPAN_COUNT.
     */
    private val SPAN_COUNT = 4

    /** Устанавливает выбор */
    fun setFocused(position: Int) {
        // Both the old and new positions are rebound so the previous card loses its selected state
        // and the new one gains it; the listener then gets the item at the new position, which may
        // be null.
        val prevFocusedPosition = focusedPosition
        focusedPosition = position
        notifyItemChanged(prevFocusedPosition)
        notifyItemChanged(focusedPosition)
        listener.onItemFocused(getItem(focusedPosition), focusedPosition)
    }

    /** Обновляет вьюшку сфокусированного фильма */
    fun refreshFocusedItem() {
        notifyItemChanged(focusedPosition)
    }

    /**
     * Обработчик нажатий на пульте
     * @param keyCode код кнопки
     * @return true если обработчик обработал нажатие, иначе false
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, keyCode: Int) : Boolean {
        // Works on a copy so that focusedPosition still holds the old row when deciding below
        // whether to scroll.
        var position = focusedPosition

        // Обработчик нажатий с фокусировкой на карточках
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // In the first column LEFT returns false, so the key is not consumed and can move
                // focus outside the grid.
                if(position % SPAN_COUNT == 0) {
                    return false
                } else {
                    position--
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT ->{
                // In the last column RIGHT is consumed without moving the selection.
                if(position % SPAN_COUNT == SPAN_COUNT - 1){
                    return true
                }else {
                    position++
                }
            }
            // UP and DOWN jump a whole row; the result may fall outside the item range and is
            // checked below.
            KeyEvent.KEYCODE_DPAD_UP -> position -= SPAN_COUNT
            KeyEvent.KEYCODE_DPAD_DOWN -> position += SPAN_COUNT
        }
        // Out-of-range targets leave the selection unchanged but still report the key as handled;
        // for example, UP from index 2 gives -2.
        if (position >= 0 && position < itemCount) {
            val layoutManager: RecyclerView.LayoutManager? = mRecyclerView.layoutManager
            if (focusedPosition / SPAN_COUNT != position / SPAN_COUNT && layoutManager != null) {
                // Scrolls to the start of the row one past the target in the direction of
                // movement, keeping the next row in view: DOWN from 5 to 9 gives 9 - 1 + 4 = 12,
                // and UP from 9 to 5 gives 5 - 1 - 4 = 0.
                val newScrollPos: Int = position - position % SPAN_COUNT + if (position <= focusedPosition) -SPAN_COUNT else SPAN_COUNT
                layoutManager.scrollToPosition(newScrollPos)
            }
            setFocused(position)
        }
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
        // Keys are handled on the RecyclerView rather than on the cards, so the highlight follows
        // focusedPosition.
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Key-downs within 250 ms of the last accepted one are swallowed, which
                    // throttles held-down D-pad repeats.
                    if (lastKeyEvent + KEY_EVENT_TIMEOUT >= System.currentTimeMillis()) {
                        return true
                    }
                    lastKeyEvent = System.currentTimeMillis()
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            listener.onCatalogBackPressed()
                        }

                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Fires the click listener set in bind on the highlighted card, but
                            // only if its view holder is currently laid out.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> return tryMoveSelection(recyclerView, keyCode)
                        KeyEvent.KEYCODE_DPAD_RIGHT -> return tryMoveSelection(recyclerView, keyCode)
                        KeyEvent.KEYCODE_DPAD_UP -> return tryMoveSelection(recyclerView, keyCode)
                        KeyEvent.KEYCODE_DPAD_DOWN -> return tryMoveSelection(recyclerView, keyCode)
                        else -> return blockKeys
                    }
                }
                // Key-up and other actions are always consumed; BACK and CENTER/ENTER also fall
                // through to this return.
                return true
            }
        })
        // Rebinding the focused card on a focus change lets its selected state follow whether the
        // grid has focus.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_content_grid, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView? = itemView.findViewById(R.id.image)
        private val badges: LinearLayoutBadges? = itemView.findViewById(R.id.card_badge)
        private val watchedFrame: ViewGroup = itemView.findViewById(R.id.watched)
        private val mainView: LinearLayoutLoggerable = itemView.findViewById(R.id.main_view)
        private val startRatingTextView: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        /**
         * For a null item only the listeners and the selected state are set, and the listeners
         * pass null on.
         */
        fun bind(data: ShowcaseItem?, position: Int) {
            if (data != null) {
                loadImage(data.image)
                watchedFrame.visibility = View.VISIBLE
                UIHelper.fillWatchedFrame(watchedFrame, data.getProgress())
                if (badges != null) {
                    // Badges are hidden when the item has none or when getShortBadges yields an
                    // empty list.
                    val shortBadges = data.badges?.getShortBadges(true)
                    if(shortBadges.isNullOrEmpty()){
                        badges.visibility = View.GONE
                    } else {
                        badges.visibility = View.VISIBLE
                        val badges = ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(shortBadges)
                        this.badges.setBadges(badges)
                    }
                }

                if(data.type == ShowcaseItem.ShowcaseItemType.ContinueWatching){
                    startRatingTextView.visibility = View.GONE
                    // Continue-watching cards return early: the analytics element and the click
                    // and focus listeners are cleared for them and set only for items that are
                    // not continue-watching.
                    mainView.element = null
                    mainView.setOnClickListener(null)
                    mainView.setOnFocusChangeListener(null)
                    itemView.isSelected = (bindingAdapterPosition == focusedPosition && recyclerFocused)
                    return
                } else {
                    // The star rating is shown only when isPreview is explicitly false.
                    if(data?.isPreview == false){
                        startRatingTextView.visibility = View.VISIBLE
                        UIHelper.displayRatingStartByContent(data?.rating_start, startRatingTextView)
                    } else {
                        startRatingTextView.visibility = View.GONE
                    }
                }
                // The analytics element records the alias and the current adapter position for
                // cards that are not continue-watching.
                mainView.element = LoggerableElement(
                    null,
                    appContext.getString(R.string.custom_element_attribute_product),
                    data?.alias,
                    bindingAdapterPosition,
                    null
                )
            }
            // The listeners capture the position passed to bind, while the analytics element and
            // the selected check read bindingAdapterPosition at bind time.
            mainView?.setOnClickListener {
                listener.onItemClick(data, position)
            }
            mainView?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    listener.onItemFocused(data, position)
                }
            }
            itemView.isSelected = (bindingAdapterPosition == focusedPosition && recyclerFocused)
        }

        private fun loadImage(imageString: String?) {
            image?.let {
                // Clips the poster to the view's outline; the placeholder is shown while loading
                // and when loading fails.
                it.clipToOutline = true
                Glide.with(itemView)
                    .load(imageString)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .into(it)
            }
        }
    }
}
