/*
 * Shows one horizontal showcase row as a paged RecyclerView adapter whose selection moves by D-pad
 * keys rather than by RecyclerView focus. The adapter keeps its own selected adapter position, and
 * `dispatchKeyEvent` or `setCurrentPosition` turn a key press or an absolute index into a step for
 * `scroll`. `scroll` updates that position through `changeCurrentPosition` and then snaps the row
 * to it with the `StartSnapHelper`. A row whose items report a `totalCount` above five is
 * presented as an endless loop by wrapping positions modulo the loaded size, while a shorter row
 * gets one trailing empty card and wraps back to the start. Each bind also reports focus, hides
 * the card just before a cycle start and repaints hashtag cards on selection changes.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Locale

import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemCatchupCardBinding
import ru.zallalin.androidmobile.databinding.ItemChannelMainBinding
import ru.zallalin.androidmobile.databinding.ItemCwContentBinding
import ru.zallalin.androidmobile.databinding.ItemHashtagBinding
import ru.zallalin.androidmobile.databinding.ItemTrendingCardBinding
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.model.ShowcaseData
import ru.zallalin.androidmobile.ui.model.ShowcaseData.RowData.RowType
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper

/**
 * Takes the row type, which picks one card layout for every non-empty cell, the snap helper used
 * to compute scroll distances, and an optional listener told about focus changes and about
 * stepping left past the first card.
 */
class ShowcasePagedNewRowAdapter(
    private val dataType: ShowcaseData.RowData.RowType,
    private val snapHelper: StartSnapHelper,
    private val listener: IShowcaseRowListener?
) : PagingDataAdapter<ShowcaseItem, ShowcasePagedNewRowAdapter.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        /**
         * Two items count as the same only when they are equal as whole objects, while their
         * contents count as unchanged when the id and the progress from `getProgress` both match.
         */
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<ShowcaseItem> = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean {
                return oldItem.id == newItem.id &&
                        oldItem.getProgress() == newItem.getProgress()
            }
        }
    }

    /**
     * View type of the trailing empty card in a finite row, returned by `getItemViewType` and
     * mapped to `EmptyViewHolder`.
     */
    private val VIEW_TYPE_EMPTY = -1

    /**
     * Selected position in adapter coordinates, which in an endless row can grow far past the
     * loaded size, so any data lookup reduces it modulo that size first.
     */
    private var currentPosition: Int = 0
    /**
     * Copied from the item in every `onBindViewHolder`, so it stays 0 until the first bind and the
     * row counts as finite until then.
     */
    private var totalCount: Int = 0
    /**
     * Lets the first bind of position 0 report focus once, so the listener learns the initial item
     * without a key press.
     */
    private var needFocusRefresh = true
    private var cwRemoveActivated = false
    /**
     * Time of the last accepted key-down. Presses that arrive within `KEY_EVENT_TIMEOUT` of it are
     * swallowed without moving.
     */
    private var lastKeyEvent: Long = 0L
    private val KEY_EVENT_TIMEOUT: Long = 300L


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Chooses the holder from the view type given by `getItemViewType`, which is either the
        // empty-card type or `dataType.id` for the whole row. Unrecognised ids fall back to the
        // generic product card.
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_empty_card, parent, false)
                EmptyViewHolder(view)
            }

            RowType.COLLECTION.id -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_collection_card, parent, false)
                CollectionViewHolder(view)
            }

            RowType.HASHTAG.id -> {
                HashtagViewHolder(
                    ItemHashtagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            RowType.CW.id -> {
                CWViewHolder(
                    ItemCwContentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            RowType.HASHTAG.id -> {
                HashtagViewHolder(
                    ItemHashtagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            RowType.TV.id -> {
                TVViewHolder(
                    ItemChannelMainBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            RowType.CATCHUP.id -> {
                CatchupViewHolder(
                    ItemCatchupCardBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            RowType.TRENDING.id -> {
                TrendingViewHolder(
                    ItemTrendingCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_item_content_card, parent, false)
                ProductViewHolder(view)
            }
        }
    }

    fun dispatchKeyEvent(recyclerView: RecyclerView, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // A key-down within 300 ms of the last accepted one returns true below, so held or
            // fast-repeated keys are consumed without moving the selection. Key-up events fall
            // through and return false.
            if (lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()) {
                lastKeyEvent = System.currentTimeMillis()
                // Any other key gives a step of 0, which leaves the position unchanged, so scroll
                // returns false and the event is not consumed.
                if (scroll(recyclerView, when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> -1
                        KeyEvent.KEYCODE_DPAD_RIGHT -> 1
                        else -> 0
                    }, false)
                ) {
                    onItemFocused()
                    return true
                }
            } else {
                return true
            }
        }
        return false
    }

    fun setCWRemoveActivated(removeActivated: Boolean) {
        cwRemoveActivated = removeActivated
    }

    /**
     * `step` is relative to the current position. `pickUp` true jumps with `scrollToPosition` or
     * `scrollBy` and false animates with the smooth variants, and the result is whether the
     * position changed.
     */
    private fun scroll(recyclerView: RecyclerView, step: Int, pickUp: Boolean): Boolean {
        if (changeCurrentPosition(recyclerView, step)) {
            // After `changeCurrentPosition`, a step of 1 can only land on 0 by wrapping from the
            // last card of a finite row, so the row simply scrolls back to the start instead of
            // snapping.
            val forbidFirstAnimation = step == 1 && currentPosition == 0
            if (forbidFirstAnimation) {
                if (!pickUp) {
                    recyclerView.smoothScrollToPosition(0)
                } else {
                    recyclerView.scrollToPosition(0)
                }
            } else {
                // Posted so that it runs after the pending layout pass, letting
                // `findViewByPosition` see the newly selected card.
                recyclerView.post {
                    val rowLayoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (rowLayoutManager != null) {
                        val view: View? = rowLayoutManager.findViewByPosition(currentPosition)
                        if (view != null) {
                            val snapDistance: IntArray? =
                                snapHelper.calculateDistanceToFinalSnap(rowLayoutManager, view)
                            // A zero distance in both axes means the card is already at the snap
                            // point, so no scroll is issued.
                            if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                                if (!pickUp) {
                                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
                                } else {
                                    recyclerView.scrollBy(snapDistance[0], snapDistance[1])
                                }
                            }
                        } else if (recyclerView.layoutManager is LinearLayoutManager) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            layoutManager.scrollToPositionWithOffset(
                                currentPosition,
                                snapHelper.getStartPadding()
                            )
                        }
                    }

                    // When the move lands on a cycle start, the card before it is hidden. For
                    // example, in an endless row of 4 items, moving right from 3 to 4 fades card 3
                    // out. Moving left from 5 to 4 hides card 3 at once and rebinds positions 1 to
                    // 3, so each `bind` resets its alpha for the new position.
                    if (this.isFirstPosition()) {
                        val viewHolder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(
                            this.currentPosition - 1
                        )
                        if (viewHolder is ShowcasePagedNewRowAdapter.ViewHolder) {
                            viewHolder.hideView(step == -1)
                        }

                        if (step == -1) {
                            recyclerView.adapter?.notifyItemRangeChanged(
                                this.currentPosition - 3,
                                3
                            )
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Returns whether the selected position moved and refreshes the selection state of both the
     * old and the new holder when it did.
     */
    private fun changeCurrentPosition(recyclerView: RecyclerView, step: Int): Boolean {
        val oldPosition: Int = this.currentPosition
        val changed: Boolean
        // Stepping left from a first position never moves. It only tells the listener that the
        // start was reached.
        if (isFirstPosition() && step == -1) {
            changed = false
            listener?.onStartReachedClick()
        } else if (isLastPosition() && step == 1) {
            this.currentPosition = 0
            changed = true
        } else {
            // Every other step is clamped at 0. For example, a jump of -5 from position 2 gives 0.
            if (oldPosition != Math.max(0, this.currentPosition + step))
                this.currentPosition = Math.max(0, this.currentPosition + step)

            changed = oldPosition != currentPosition
        }
        if (changed) {
            (recyclerView.findViewHolderForAdapterPosition(oldPosition) as? ViewHolder)
                ?.onSelectedChanged()

            (recyclerView.findViewHolderForAdapterPosition(this.currentPosition) as? ViewHolder)
                ?.onSelectedChanged()
        }

        return changed
    }

    /**
     * Reports the selected item together with its wrapped index, not the raw adapter position.
     */
    private fun onItemFocused() {
        listener?.onItemFocused(
            getCurrentItem(),
            getCurrentPosition()
        )
    }

    // Rows with more than five items loop endlessly; shorter rows end with an empty card.
    private fun isInfiniteRow(): Boolean {
        return totalCount > 5
    }

    /**
     * Endless rows never have a last position. With no loaded items both this and
     * `isFirstPosition` return true.
     */
    private fun isLastPosition(): Boolean {
        if (isInfiniteRow()) return false

        val size: Int = super.getItemCount()
        return (size == 0 || this.currentPosition % size == size - 1)
    }

    /**
     * Tested modulo the loaded size, so in an endless row of 4 items the positions 0, 4 and 8 all
     * count as first.
     */
    private fun isFirstPosition(): Boolean {
        val size: Int = super.getItemCount()
        return size == 0 || this.currentPosition % size == 0
    }

    /**
     * Returns 0 with no loaded items, `Int.MAX_VALUE` for an endless row so it can scroll
     * indefinitely, and otherwise the loaded size plus one for the trailing empty card. For
     * example, 3 items give a count of 4.
     */
    override fun getItemCount(): Int {
        val size: Int = super.getItemCount()
        return if (size == 0) {
            0
        } else {
            if (isInfiniteRow()) Int.MAX_VALUE else size + 1
        }
    }

    /**
     * Wraps the index onto the loaded items, so in a finite row of 3 the empty card at position 3
     * is handed item 0.
     */
    private fun getAdapterItem(index: Int): ShowcaseItem? {
        if (super.getItemCount() == 0) return null

        val size: Int = super.getItemCount()
        return super.getItem(index % size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getAdapterItem(position)
        // Row-wide state is taken from whichever item was bound last, so loading a page can switch
        // the row between endless and finite mode.
        totalCount = item?.totalCount ?: 0

        holder.bind(
            item,
            currentPosition,
            isFirstPosition(),
        )

        if (position == currentPosition && position == 0 && needFocusRefresh){
            needFocusRefresh = false
            onItemFocused()
        }
    }

    /**
     * The empty type is used only for the final cell of a finite row. Every other cell uses the
     * row's own type.
     */
    override fun getItemViewType(position: Int): Int {
        if (!isInfiniteRow() && position == itemCount - 1){
            return VIEW_TYPE_EMPTY
        }
        return dataType.id
    }

    /**
     * Base holder that handles fading the card just before a cycle start. Subclasses call
     * `super.bind` first and then fill their own views only when the item is non-null.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            // Keeps the card just before the selected cycle-start card invisible across rebinds,
            // and resets every other card to fully visible.
            if (bindingAdapterPosition == currentPosition - 1 && isFirstPosition) itemView.alpha =
                0.0f else itemView.alpha = 1.0f
        }

        /**
         * `force` makes the card vanish immediately. Otherwise it fades from 1 to 0 over 200 ms
         * after a 200 ms delay.
         */
        fun hideView(force: Boolean) {
            if (force) {
                itemView.alpha = 0.0f
            } else {
                val alphaAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(itemView, View.ALPHA, 1.0f, 0.0f)
                alphaAnimator.startDelay = 200
                alphaAnimator.duration = 200
                alphaAnimator.addUpdateListener { itemView.alpha = 0.0f }
                alphaAnimator.start()
            }
        }

        open fun onSelectedChanged() {}
    }

    inner class ProductViewHolder(itemView: View) : ViewHolder(itemView) {
        private val image = itemView.findViewById<AppCompatImageView>(R.id.image)
        private val watchedFrame: ViewGroup = itemView.findViewById(R.id.watched)
        private val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        private val startRatingTextView: GradientableTextView =
            itemView.findViewById(R.id.rating_start_text)

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                image.clipToOutline = true
                Glide.with(itemView)
                    .load(data.image)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .into(image)

                watchedFrame.visibility = View.VISIBLE
                UIHelper.fillWatchedFrame(watchedFrame, data.getProgress())
                // An empty or missing badge list makes the badge strip INVISIBLE rather than GONE,
                // so the card keeps its layout space.
                val shortBadges = data.badges?.getShortBadges(true)
                if (!shortBadges.isNullOrEmpty()) {
                    badges.visibility = View.VISIBLE
                    // Fully qualified because the imported `UIHelper` is the one in `ui.utils`,
                    // while badge data comes from the one in `helpers`.
                    badges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(shortBadges))
                } else {
                    badges.visibility = View.INVISIBLE
                }

                // The start rating is hidden for continue-watching items and previews. For all
                // other items it is filled by `displayRatingStartByContent`.
                if (data.type == ShowcaseItem.ShowcaseItemType.ContinueWatching) {
                    startRatingTextView.visibility = View.GONE
                } else {
                    if (!data.isPreview) {
                        UIHelper.displayRatingStartByContent(
                            data.rating_start,
                            startRatingTextView
                        )
                    } else {
                        startRatingTextView.visibility = View.GONE
                    }
                }
            }
        }
    }

    inner class CWViewHolder(val binding: ItemCwContentBinding) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                with(binding) {
                    Glide.with(itemView)
                        .load(data.image)
                        .apply(UIHelper.getRequestOptionsForProductCard())
                        .into(image)
                    title.text = data.title
                    subtitle.text = data.subtitle
                    UIHelper.fillWatchedFrameCWNew(watched, data)
                }
            }
        }
    }

    inner class TVViewHolder(val binding: ItemChannelMainBinding) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                with(binding) {
                    Glide.with(itemView)
                        .load(data.image)
                        .apply(UIHelper.getRequestOptionsForProductCard())
                        .into(image)

                    UIHelper.fillRatingAgeView(binding.ratingAgeIcon, data.rating_age)

                    // The channel number appears only when the channel helper knows this item's
                    // id. Otherwise the number view is removed from the layout.
                    val channelNumber: Int? = channelSwitchHelper.getChannelNumberById(data.id)?.number
                    if (channelNumber != null) {
                        numberText.visibility = View.VISIBLE
                        numberText.text = channelNumber.toString()
                    } else {
                        numberText.visibility = View.GONE
                    }
                }
            }
        }
    }

    inner class TrendingViewHolder(val binding: ItemTrendingCardBinding) : ViewHolder(binding.root) {
        private val numberImages = intArrayOf(
            R.drawable.ic_top_10_number_1,
            R.drawable.ic_top_10_number_2,
            R.drawable.ic_top_10_number_3,
            R.drawable.ic_top_10_number_4,
            R.drawable.ic_top_10_number_5,
            R.drawable.ic_top_10_number_6,
            R.drawable.ic_top_10_number_7,
            R.drawable.ic_top_10_number_8,
            R.drawable.ic_top_10_number_9,
            R.drawable.ic_top_10_number_10
        )

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                with(binding) {
                    Glide.with(itemView)
                        .load(data.image)
                        .error(R.drawable.ic_product_placeholder)
                        .apply(UIHelper.getRequestOptionsForProductCard())
                        .into(image)

                    // Numbered images repeat every ten positions. For example, adapter position 12
                    // shows index 2, the third image.
                    imageNumber.setImageResource(numberImages[bindingAdapterPosition % numberImages.size])
                }
            }
        }
    }

    inner class CatchupViewHolder(val binding: ItemCatchupCardBinding) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                with(binding) {
                    image.clipToOutline = true
                    Glide.with(itemView)
                        .load(data.background)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .error(R.drawable.ic_product_placeholder)
                        .into(image)
                    titleTextview.text = data.title
                    // A missing age rating is shown as "18+".
                    ratingAgeCatchup.text = data.rating_age ?: "18+"
                    genreCatchup.text = data.genres?.firstOrNull()?.title

                    // The divider between genre and age rating is shown only when both texts are
                    // non-empty.
                    dividerGenreRating.setVisibility(
                        if (genreCatchup.text.isNullOrEmpty() || ratingAgeCatchup.text.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        })
                }
            }
        }
    }

    inner class CollectionViewHolder(itemView: View) : ViewHolder(itemView) {
        private val image = itemView.findViewById<AppCompatImageView>(R.id.image)

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                Glide.with(itemView)
                    .load(data.image)
                    .apply(UIHelper.getRequestOptionsForProductCard())
                    .into(image)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View)
        : ViewHolder(itemView)

    inner class HashtagViewHolder(val binding: ItemHashtagBinding) : ViewHolder(binding.root) {
        /**
         * Kept so that `onSelectedChanged`, which can be called without a rebind, can repaint from
         * the last bound item.
         */
        var item: ShowcaseItem? = null

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data ?: return
            this.item = data
            with(binding) {
                // Image hashtags clear the title and show the picture. Text hashtags show the
                // upper-cased title, using the root locale so the result does not depend on the
                // device language, and are painted right away through `onSelectedChanged`.
                if (data.image != null) {
                    title.text = ""
                    image.visibility = View.VISIBLE
                    Glide.with(itemView)
                        .load(data.image)
                        .apply(UIHelper.getRequestOptionsForProductCard())
                        .into(image)
                } else {
                    title.text = data.title?.uppercase(Locale.ROOT)
                    onSelectedChanged()
                }
            }
        }

        override fun onSelectedChanged() {
            super.onSelectedChanged()
            // Image hashtags keep their loaded picture, so only text hashtags are repainted.
            if (item?.image != null) return
            // The text colour comes from the item's background through `getCorrectColor`, with the
            // white colour resource passed as its second argument.
            val colorInt = UtilWithoutContext.getCorrectColor(item?.background, ContextCompat.getColor(appContext, R.color.colorWhite))
            binding.title.setTextColor(colorInt)

            val gradient = GradientDrawable(
                GradientDrawable.Orientation.BR_TL, intArrayOf(
                    colorInt,
                    appContext.resources.getColor(R.color.brand_grey_30),
                    appContext.resources.getColor(R.color.brand_grey),
                )
            )
            // Eight values give an x and y radius of 4 px for each of the four corners.
            gradient.cornerRadii = floatArrayOf(4f, 4f, 4f, 4f, 4f, 4f, 4f, 4f)
            gradient.setGradientCenter(0.7f, 0.7f)
            gradient.shape = GradientDrawable.RECTANGLE
            gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
            // `currentPosition` here is the adapter's field, not a bind parameter, so only the
            // selected card gets the coloured gradient and all the others get the plain rounded
            // background.
            if (bindingAdapterPosition == currentPosition) {
                binding.image.setImageDrawable(gradient)
            } else {
                binding.image.setImageDrawable(AppCompatResources.getDrawable(appContext, R.drawable.rounded_corners_hashtag_background_4dp))
            }
        }
    }

    /**
     * Converts an absolute adapter position into a relative step and applies it without animation.
     * For example, a current position of 7 and a new position of 3 give a step of -4. A target
     * exactly one before a first position reaches the listener's start callback instead of moving.
     */
    internal fun setCurrentPosition(newPosition: Int, recyclerView: RecyclerView) {
        if (newPosition != RecyclerView.NO_POSITION) {
            scroll(recyclerView, newPosition - this.currentPosition, true)
        }
    }

    /**
     * Returns the selected index within the loaded items, for example 1 for raw position 9 with 4
     * items, or 0 when nothing is loaded.
     */
    internal fun getCurrentPosition(): Int {
        val size: Int = super.getItemCount()
        return if (size == 0) {
            0
        } else {
            currentPosition % size
        }
    }

    internal fun getCurrentItem(): ShowcaseItem? {
        return getAdapterItem(currentPosition)
    }

    /**
     * Reads the total from the first item with `peek`, which does not trigger page loading. It
     * returns 0 for an empty row and null when that first item is not loaded.
     */
    fun getItemsTotal(): Int? {
        val itemsTotal =
            if (itemCount > 0)
                peek(0)?.totalCount
            else 0
        return itemsTotal
    }
}
