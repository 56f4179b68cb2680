/*
 * Shows recommended content cards in a horizontal list where the RecyclerView itself holds focus
 * and the adapter tracks a selected index, focusedPosition. That index is painted through
 * itemView.isSelected only while the list is focused. D-pad left and right move the index through
 * tryMoveSelection, which smooth-scrolls with the SnapHelper when the new card is not fully
 * visible, and center or enter clicks the selected card. Every selection change goes through
 * setFocused, which rebinds the old and new positions so bind can refresh their selected state.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.ContentItemDiffUtilCallback
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.network.model.ContentItem

class PlayerRecommendationsListAdapter(
    private val mSnapHelper: SnapHelper,
    private val listener: Listener
) : RecyclerView.Adapter<PlayerRecommendationsListAdapter.ViewHolder>() {

    interface Listener {
        fun onRecommendationItemClick(item: ContentItem)
        fun onRecommendationItemFocused()
    }

    /**
     * Replaced only by setData; the click handler reads it at click time.
     */
    private var items: List<ContentItem> = emptyList()
    /**
     * Mirrors the RecyclerView's own focus. Bind needs it so that no card looks selected while
     * focus is elsewhere.
     */
    private var recyclerFocused: Boolean = false
    private var focusedPosition: Int = 0
    /**
     * Set on attach and null before that, so setData skips scrolling until the adapter is
     * attached.
     */
    private var recyclerView: RecyclerView? = null

    fun setData(newItems: List<ContentItem>) {
        val old = items
        items = newItems
        // The diff is computed from the old and new lists before any notification. The selection
        // is then reset to 0 and the list scrolled to the start before the updates are dispatched.
        val diffResult = DiffUtil.calculateDiff(ContentItemDiffUtilCallback(old, newItems))
        setFocused(0)
        recyclerView?.scrollToPosition(0)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_play_similar_card, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-down events are handled; key-up events always fall through to return
                // false.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> return tryMoveSelection(
                                recyclerView,
                                1
                        )
                        KeyEvent.KEYCODE_DPAD_LEFT -> return tryMoveSelection(
                                recyclerView,
                                -1
                        )
                        // Up and down are not consumed, so the framework's focus search can move
                        // focus out of the list.
                        KeyEvent.KEYCODE_DPAD_UP -> {}
                        KeyEvent.KEYCODE_DPAD_DOWN -> {}
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            val viewHolder =
                                recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                            viewHolder?.itemView?.callOnClick()
                            // Consumed even when the selected card has no bound view holder, in
                            // which case nothing is clicked.
                            return true
                        }
                    }
                }
                return false
            }
        })
        recyclerView.setOnFocusChangeListener { v, hasFocus ->
            recyclerFocused = hasFocus
            if (recyclerFocused) {
                // Gaining focus moves the selection to the first fully visible card rather than
                // restoring the previous one, unless no card is fully visible.
                setFocusedFirstVisible()
                listener.onRecommendationItemFocused()
            } else {
                // Rebinding the selected card now that recyclerFocused is false clears its
                // selected look.
                notifyItemChanged(focusedPosition)
            }
        }
    }

    private fun setFocusedFirstVisible() {
        val firstVisible: Int =
                (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
        if (firstVisible != RecyclerView.NO_POSITION) {
            setFocused(firstVisible)
        } else {
            setFocused(focusedPosition)
        }
    }

    private fun setFocused(position: Int) {
        val prevFocused: Int = focusedPosition
        focusedPosition = position
        // Both positions are rebound so the old card loses isSelected and the new one gains it.
        // When they are equal, the same item is notified twice.
        notifyItemChanged(prevFocused)
        notifyItemChanged(focusedPosition)
    }

    fun setFirstFocus() {
        setFocused(0)
    }

    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val layoutManager = mRecyclerView.layoutManager
        // This is the view of the card selected before the move. If it is not laid out, the method
        // still returns true, consuming the key without moving.
        val nextSelectItem: View? = layoutManager?.findViewByPosition(focusedPosition)
        if (nextSelectItem != null) {
            val itemPos = focusedPosition + direction
            // At either end the key is not consumed, so normal focus search can leave the list.
            // For example, focusedPosition 0 with direction -1 gives -1.
            if (itemPos < 0 || itemPos >= items.size) {
                return false
            }
            setFocused(itemPos)
            val firstVisiblePosition =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition =
                    (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // Scroll only when the newly selected item is not fully visible
            if (itemPos < firstVisiblePosition || lastVisiblePosition < itemPos) {
                val scrollToNextSelection =
                        mSnapHelper.calculateDistanceToFinalSnap(layoutManager, nextSelectItem)
                if (scrollToNextSelection != null && (scrollToNextSelection[0] != 0 || scrollToNextSelection[1] != 0)) {
                    mRecyclerView.smoothScrollBy(scrollToNextSelection[0], scrollToNextSelection[1])
                }
            }
        }
        return true
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder in init and reused across binds.
         */
        private val img: AppCompatImageView
        private val watchedFrame: ViewGroup
        private val badgeView: LinearLayoutBadges
        private val ratingStart: GradientableTextView

        init {
            img = itemView.findViewById(R.id.thumbnail)
            watchedFrame = itemView.findViewById(R.id.watched_frame)
            badgeView = itemView.findViewById(R.id.card_badge)
            ratingStart = itemView.findViewById(R.id.rating_start_text)
        }

        fun bind(data: ContentItem) {
            itemView.setOnClickListener {
                // Position is read at click time, so a card moved by a later diff still logs and
                // opens the right item. Clicks on a holder with no adapter position are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    analyticsClient.onClick(
                        element = LoggerableElement(
                            null,
                            "product",
                            data.alias,
                            bindingAdapterPosition,
                            null
                        ),
                        block = BlockElement(
                            type = "collection",
                            attribute = "simillars"
                        )
                    )
                    listener.onRecommendationItemClick(items[bindingAdapterPosition])
                }
            }
            val pos: Int = bindingAdapterPosition
            // Selected only for the card at focusedPosition, and only while the list itself holds
            // focus.
            itemView.isSelected = pos == focusedPosition && recyclerFocused
            itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Fires when a card view itself takes focus, in addition to the list-level
                    // focus listener.
                    listener.onRecommendationItemFocused()
                }
            }

            val options = UIHelper.getRequestOptionsForProductCard()

            val context = UtilWithoutContext.isValidContextForGlide(img.context)
            // Image loading is skipped when the helper returns no context. The placeholder covers
            // both the loading state and a failed load.
            if (context != null) {
                Glide.with(context).load(data.getImage()).apply(options)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder).into(img)
            }

            val badges = data.badges?.getShortBadges(true)
            if (badges != null && badges.isNotEmpty()) {
                badgeView.visibility = View.VISIBLE
                // Badge data comes from the UIHelper in the helpers package, not the imported
                // ui.utils one.
                badgeView.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(badges))
            } else {
                // INVISIBLE keeps the badge row's space, so cards with and without badges keep the
                // same layout.
                badgeView.visibility = View.INVISIBLE
            }

            UIHelper.fillWatchedFrame(watchedFrame, data.getProgress())

            if (!data.isPreview) {
                UIHelper.displayRatingStartByContent(data.rating_start, ratingStart)
            } else {
                // Preview items show no rating, and the rating's space collapses.
                ratingStart.visibility = View.GONE
            }
        }
    }
}
