/*
 * Feeds one horizontal showcase row to a RecyclerView and drives its D-pad navigation.
 * onCreateViewHolder picks a card holder from the row's type, and each holder's bind fills that
 * card from a ShowcaseItem. Rows of more than five items report Int.MAX_VALUE positions and map
 * each position back to an item by modulo, while shorter rows get one trailing empty card. Left
 * and right presses go through dispatchKeyEvent, scroll and changeCurrentPosition, which move the
 * shared currentPosition and align the target card using the snap helper. updateData and
 * setCurrentPosition reuse the same scroll path, and the listener hears of each new focused item.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.databinding.ItemCatchupCardBinding
import ru.zallalin.androidmobile.databinding.ItemChannelFavouritesBinding
import ru.zallalin.androidmobile.databinding.ItemChannelSearchBinding
import ru.zallalin.androidmobile.databinding.ItemHashtagBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.ShowcaseItemDiffUtilCallback
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.model.ChannelShowcaseItem
import ru.zallalin.androidmobile.ui.model.ShowcaseData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper
import ru.zallalin.androidmobile.ui.utils.UIHelper
import kotlin.math.max

/**
 * Holds the row data, the snap helper used to measure alignment distances, and an optional
 * listener that receives focus changes and the start-of-row signal.
 */
class ShowcaseRowAdapter(
    private var data: ShowcaseData.RowData,
    private val snapHelper: StartSnapHelper,
    private val listener: IShowcaseRowListener?
) : RecyclerView.Adapter<ShowcaseRowAdapter.ViewHolder>() {

    /**
     * View type for the trailing empty card of a finite row; onCreateViewHolder checks it before
     * looking at the row type.
     */
    private val VIEW_TYPE_EMPTY = -1
    /**
     * Minimum gap in milliseconds between two accepted D-pad presses; presses inside this gap are
     * consumed without moving focus.
     */
    private val KEY_EVENT_TIMEOUT = 200L
    /**
     * Raw adapter position of the focused card. In an endless row it keeps growing past the item
     * count, and getPosition reduces it whenever an item index is needed.
     */
    private var currentPosition = 0
    private var lastKeyEvent = 0L
    /**
     * Captured in onAttachedToRecyclerView so updateData can realign focus without the caller
     * passing the view.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Every non-empty holder is chosen from the row's type rather than from viewType, so a row
     * builds one card kind besides the empty card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.rv_item_empty_card, parent, false)
            )
        } else {
            when (data.type) {
                ShowcaseData.RowData.RowType.COLLECTION -> CollectionViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.rv_item_collection_card, parent, false)
                )
                ShowcaseData.RowData.RowType.TV -> {
                    TVViewHolder(ItemChannelSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                ShowcaseData.RowData.RowType.HASHTAG -> {
                    HashtagViewHolder(ItemHashtagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                ShowcaseData.RowData.RowType.CATCHUP -> {
                    CatchupViewHolder(ItemCatchupCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                ShowcaseData.RowData.RowType.FAVORITES -> {
                    // A favourites row decides by its first item: if that item is a TV channel,
                    // every card in the row is a channel card.
                    if (data.getItemAt(0)?.type == ShowcaseItem.ShowcaseItemType.TV) {
                        TVFavouritesViewHolder(ItemChannelFavouritesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    } else {
                        ProductViewHolder(
                            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_content_card, parent, false)
                        )
                    }
                }
                else -> ProductViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.rv_item_content_card, parent, false)
                )
            }
        }
    }

    fun updateData(rowData: ShowcaseData.RowData) {
        val oldItems = data.items
        val newItems = rowData.items
        val wasInfinite = isInfiniteRow()
        data = rowData
        // The diff counts the items once, which matches only a finite row's positions; an endless
        // row repeats them over Int.MAX_VALUE positions, so it is redrawn whole, as is a row that
        // crosses the five-item threshold either way.
        if (wasInfinite || isInfiniteRow()) {
            notifyDataSetChanged()
        } else {
            val diffResult = DiffUtil.calculateDiff(ShowcaseItemDiffUtilCallback(oldItems, newItems))
            diffResult.dispatchUpdatesTo(this)
        }
        // Steps focus one card back, clamped at zero: 3 becomes 2, and 0 stays 0.
        currentPosition = max(0, currentPosition - 1)
        // Passing setCurrentPosition the value focus already has gives a step of zero, which only
        // re-snaps that card without animation.
        recyclerView?.let {
            setCurrentPosition(currentPosition, it)
        }
        // The listener is told of the focused item even when no RecyclerView is attached yet.
        onItemFocused()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Handles only key-down D-pad left and right, scrolling with animation and reporting the new
     * focus when the move succeeds.
     */
    fun dispatchKeyEvent(recyclerView: RecyclerView, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // A press is accepted only when more than KEY_EVENT_TIMEOUT has passed since the last
            // accepted one; for example, a press 150 ms after it is refused.
            if (lastKeyEvent + KEY_EVENT_TIMEOUT < System.currentTimeMillis()
                && listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT).contains(keyEvent.keyCode)
            ) {
                lastKeyEvent = System.currentTimeMillis()
                return scroll(
                    recyclerView,
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> -1
                        KeyEvent.KEYCODE_DPAD_RIGHT -> 1
                        else -> 0
                    },
                    false
                ).also { if (it) onItemFocused() }
            }
            // Left and right presses refused by the timeout are still consumed, so focus does not
            // leave the row. Every other key, and any non-down action, returns false.
            return listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT).contains(keyEvent.keyCode)
        }
        return false
    }

    /**
     * Moves focus by step and brings the new card to the snap start, animated unless immediately
     * is set. Returns false only when changeCurrentPosition refused the move.
     */
    private fun scroll(recyclerView: RecyclerView, step: Int, immediately: Boolean): Boolean {
        if (changeCurrentPosition(step)) {
            // Focus wrapped from the last card of a finite row back to the first, so the list
            // jumps to position 0 instead of snapping.
            if (step == 1 && currentPosition == 0) {
                if (!immediately) {
                    recyclerView.smoothScrollToPosition(0)
                } else {
                    recyclerView.scrollToPosition(0)
                }
            } else {
                // Posted so the snap distance is measured after pending layout, since the target
                // card may not exist until then.
                recyclerView.post {
                    recyclerView.layoutManager?.apply {
                        // If the card is not laid out, a LinearLayoutManager scrolls to it
                        // directly, using the helper's start padding as the offset.
                        val view = findViewByPosition(currentPosition)
                        if (view != null) {
                            // Distance that places the card where the snap helper aligns it; a
                            // pair of zeros means it is already in place.
                            val scrolls = snapHelper.calculateDistanceToFinalSnap(this, view)
                            if (scrolls != null && (scrolls[0] != 0 || scrolls[1] != 0)) {
                                if (!immediately) {
                                    recyclerView.smoothScrollBy(scrolls[0], scrolls[1])
                                } else {
                                    recyclerView.scrollBy(scrolls[0], scrolls[1])
                                }
                            }
                        } else if (recyclerView.layoutManager is LinearLayoutManager) {
                            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                currentPosition,
                                snapHelper.getStartPadding()
                            )
                        }
                    }
                    // When focus lands on a cycle start (a multiple of the item count), the card
                    // just before it is hidden. This happens at once when moving left and after
                    // the animation delay otherwise; bind applies the same rule to recycled cards.
                    if (isFirstPosition()) {
                        (recyclerView.findViewHolderForAdapterPosition(currentPosition - 1) as? ViewHolder)?.hideView(step == -1)
                        if (step == -1) {
                            // Rebinds the three positions before focus so that bind recomputes
                            // their alpha.
                            recyclerView.adapter?.notifyItemRangeChanged(currentPosition - 3, 3)
                        }
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Decides the next focus and whether to scroll. Left at a cycle start is refused and signalled
     * to the listener; right at the last card of a finite row wraps to 0; any other step is added
     * and clamped at zero. In an endless row of 6 items, left at 12 is refused because 12 % 6 ==
     * 0, while left at 13 moves to 12.
     */
    private fun changeCurrentPosition(step: Int): Boolean {
        if (!isStartPosition() || step != -1) {
            if (!isLastPosition() || step != 1) {
                currentPosition = max(0, currentPosition + step)
                return true
            } else {
                currentPosition = 0
                return true
            }
        } else {
            listener?.onStartReachedClick()
            return false
        }
    }

    /**
     * Reports the focused item together with its index within the item list, for example 2 for
     * position 14 in a row of 6.
     */
    private fun onItemFocused() {
        val currentItem = getCurrentItem()
        val currentPosition = this.getCurrentPosition()
        listener?.onItemFocused(currentItem, currentPosition)
    }

    /**
     * True for an empty row or for any multiple of the item count, such as 0, 6 and 12 for six
     * items.
     */
    private fun isStartPosition(): Boolean {
        val rowSize = data.getItemsCount()
        return rowSize == 0 || currentPosition % rowSize == 0
    }

    /**
     * A row of six or more items scrolls endlessly; a row of five or fewer stays finite.
     */
    private fun isInfiniteRow(): Boolean {
        return data.getItemsCount() > 5
    }

    /**
     * An endless row has no last card, so right never wraps there. In a finite row of 3 items,
     * position 2 is the last card.
     */
    private fun isLastPosition(): Boolean {
        if (isInfiniteRow()) {
            return false
        }
        val rowSize = data.getItemsCount()
        return rowSize == 0 || currentPosition % rowSize == rowSize - 1
    }

    /**
     * Same test as isStartPosition; it drives the hiding of the card before focus in scroll and in
     * bind.
     */
    private fun isFirstPosition(): Boolean {
        val rowSize = data.getItemsCount()
        return rowSize == 0 || currentPosition % rowSize == 0
    }

    /**
     * A finite row of 3 items yields 4 positions, the last being the empty card.
     */
    override fun getItemCount(): Int = if (isInfiniteRow()) {
        Int.MAX_VALUE
    } else {
        data.getItemsCount() + 1
    }

    /**
     * The position is wrapped to an item index. The empty card of a finite row wraps to index 0,
     * and its holder only applies the alpha rule.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data.getItemAt(getPosition(position)), currentPosition, isFirstPosition())
    }

    /**
     * Cards use the item's type id, or 0 when there is none; only the final position of a finite
     * row is the empty card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isInfiniteRow() || position != itemCount - 1) {
            data.getItemTypeAt(getPosition(position))?.id ?: 0
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    /**
     * Maps an adapter position to an item index by modulo, using 1 for an empty row to avoid
     * dividing by zero; position 14 in a row of 6 gives 2.
     */
    private fun getPosition(position: Int): Int {
        val rowSize = data.getItemsCount()
        return position % (if (rowSize > 0) rowSize else 1)
    }

    /**
     * Jumps focus to an absolute adapter position without animation by scrolling the difference;
     * going from 2 to 5 is a step of 3. A value of -1 is ignored.
     */
    internal fun setCurrentPosition(position: Int, recyclerView: RecyclerView) {
        if (position != -1) {
            scroll(recyclerView, position - currentPosition, true)
        }
    }

    /**
     * Focus as an index into the item list rather than a raw adapter position.
     */
    internal fun getCurrentPosition(): Int = getPosition(currentPosition)

    internal fun getCurrentItem(): ShowcaseItem? = data.getItemAt(currentPosition)

    /**
     * Base holder for every card. Subclasses call super.bind first, so the alpha rule applies
     * before content is filled.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Makes the card invisible only when it sits directly before a focused cycle start. Any
        // other card is reset to fully opaque, which matters for recycled holders.
        open fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            if (adapterPosition == currentPosition - 1 && isFirstPosition) {
                itemView.alpha = 0F
            } else {
                itemView.alpha = 1F
            }
        }

        // Hides the card at once, or starts an alpha animation after a 200 ms delay. Its update
        // listener sets alpha to 0 on every frame, so the card disappears when the delay ends.
        fun hideView(immediately: Boolean) {
            if (immediately) {
                itemView.alpha = 0F
            } else {
                ObjectAnimator.ofFloat(itemView, View.ALPHA, 1F, 0F).also {
                    it.startDelay = 200L
                    it.duration = 200L
                    it.addUpdateListener { itemView.alpha = 0F }
                    it.start()
                }
            }
        }
    }

    /**
     * Trailing spacer card of a finite row; it carries only the base alpha behaviour.
     */
    inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Content card showing a poster, watched progress, star rating and short badges.
     */
    inner class ProductViewHolder(itemView: View) : ViewHolder(itemView) {
        private val image = itemView.findViewById<AppCompatImageView>(R.id.image)
        private val watchedFrame = itemView.findViewById<ViewGroup>(R.id.watched)
        private val ratingAgeIcon = itemView.findViewById<AppCompatImageView>(R.id.rating_age_icon)
        private val badges = itemView.findViewById<LinearLayoutBadges>(R.id.card_badge)
        private val startRatingTextView = itemView.findViewById<GradientableTextView>(R.id.rating_start_text)

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            // Inside apply, image and badges name the item's fields, so the views are reached
            // through this@ProductViewHolder.
            data?.apply {
                this@ProductViewHolder.image.clipToOutline = true
                Glide
                    .with(itemView)
                    .load(image)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .error(R.drawable.ic_product_placeholder)
                    .into(this@ProductViewHolder.image)
                watchedFrame.visibility = View.VISIBLE
                UIHelper.fillWatchedFrame(watchedFrame, getProgress())
                // Preview items hide the star rating.
                if (!isPreview) UIHelper.displayRatingStartByContent(rating_start, startRatingTextView)
                else startRatingTextView.visibility = View.GONE
                val shortBadges = badges?.getShortBadges(true)
                // Without short badges the strip becomes INVISIBLE, which keeps its space in the
                // layout.
                if (!shortBadges.isNullOrEmpty()) {
                    this@ProductViewHolder.badges.visibility = View.VISIBLE
                    this@ProductViewHolder.badges.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(shortBadges))
                } else this@ProductViewHolder.badges.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Collection card showing only the item image, loaded with the shared product-card request
     * options.
     */
    inner class CollectionViewHolder(itemView: View) : ViewHolder(itemView) {
        private val image = itemView.findViewById<AppCompatImageView>(R.id.image)

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.let {
                Glide
                    .with(itemView)
                    .load(it.image)
                    .apply(UIHelper.getRequestOptionsForProductCard())
                    .into(image)
            }
        }
    }

    /**
     * Channel card for TV rows, showing the channel number, logo, age rating and a free or paid
     * label.
     */
    inner class TVViewHolder(
        val binding: ItemChannelSearchBinding
    ) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.apply {
                val channelDetail = (this as? ChannelShowcaseItem)?.channelDetail
                binding.title.text = if (channelDetail?.is_free == true) {
                    binding.root.context.getString(R.string.tv_channel_free)
                } else {
                    binding.root.context.getString(R.string.tv_channel_paid)
                }
                // The channel number comes from channelSwitchHelper by item id and is hidden when
                // there is none.
                val channelNumber = channelSwitchHelper.getChannelNumberById(id)?.number
                if (channelNumber != null) {
                    binding.numberText.visibility = View.VISIBLE
                    binding.numberText.text = channelNumber.toString()
                } else {
                    binding.numberText.visibility = View.GONE
                }

                setChannelLogoImage(this, R.drawable.ic_tv_main_placeholder_channel, binding.image)
                UIHelper.fillRatingAgeView(binding.ratingAgeIcon, rating_age)
                // Items that are not a ChannelShowcaseItem, or have no channel details, get no
                // title; the rest show free or paid according to is_free.
                channelDetail?.let {
                    binding.title.visibility = View.VISIBLE
                    binding.title.text = if (it.is_free == true) {
                        binding.root.context.getString(R.string.tv_channel_free)
                    } else {
                        binding.root.context.getString(R.string.tv_channel_paid)
                    }
                } ?: run {
                    binding.title.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Favourites variant of the channel card: number, logo and age rating, with no title.
     */
    inner class TVFavouritesViewHolder(
        val binding: ItemChannelFavouritesBinding
    ) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.apply {
                val channelNumber = channelSwitchHelper.getChannelNumberById(id)?.number
                if (channelNumber != null) {
                    binding.numberText.visibility = View.VISIBLE
                    binding.numberText.text = channelNumber.toString()
                } else {
                    binding.numberText.visibility = View.GONE
                }

                setChannelLogoImage(this, R.drawable.ic_tv_main_placeholder_channel, binding.image)
                UIHelper.fillRatingAgeView(binding.ratingAgeIcon, rating_age)
            }
        }
    }

    /**
     * Catchup card showing a poster, title, age rating, category and first genre.
     */
    inner class CatchupViewHolder(val binding: ItemCatchupCardBinding) : ViewHolder(binding.root) {

        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.apply {
                binding.image.clipToOutline = true
                Glide.with(itemView)
                    .load(image)
                    .error(R.drawable.ic_product_placeholder)
                    .placeholder(R.drawable.ic_product_placeholder)
                    .into(binding.image)
                binding.titleTextview.text = title

                // An empty or null age rating shows DEFAULT_RATING_AGE.
                binding.ratingAgeCatchup.text = if (!rating_age.isNullOrEmpty()) rating_age else DEFAULT_RATING_AGE
                // The category shows only when _cls is set; a MOVIES type reads as the film title,
                // and any other type reads as the serial title.
                binding.category.isVisible = !_cls.isNullOrEmpty()
                val type = CatchupStreamData.Type.fromCls(_cls)
                binding.category.text =
                        if (type == CatchupStreamData.Type.MOVIES) localizationHelper.getString(R.string.film_title)
                                else localizationHelper.getString(R.string.serial_title)
                binding.genreCatchup.text = genres?.firstOrNull()?.title
                // Each divider follows the field it separates, so no divider stands beside a
                // hidden or empty label.
                binding.divider.isVisible = binding.category.isVisible
                binding.dividerGenreRating.isVisible = !binding.genreCatchup.text.isNullOrEmpty()
            }
        }
    }

    inner class HashtagViewHolder(val binding: ItemHashtagBinding) : ViewHolder(binding.root) {
        override fun bind(data: ShowcaseItem?, currentPosition: Int, isFirstPosition: Boolean) {
            super.bind(data, currentPosition, isFirstPosition)
            data?.apply {
                binding.title.text = title
            }
        }
    }

    /**
     * Loads a channel logo, preferring the channel detail logo, then its poster logo, then the
     * item's own logo, with https added by CommonHelper. placeHolder shows if the load fails.
     */
    private fun setChannelLogoImage(
        data: ShowcaseItem?,
        placeHolder: Int,
        imageView: ImageView
    ) {
        val requestOptions = UIHelper.getRequestOptionsForProductCard()
        val channelDetail = (data as? ChannelShowcaseItem)?.channelDetail
        val src = channelDetail?.getLogo() ?: channelDetail?.getPosterLogo() ?: data?.logo
        val filledSrc = CommonHelper.addHttps(src)

        Glide.with(imageView)
            .load(filledSrc)
            .fitCenter()
            .error(placeHolder)
            .apply(requestOptions)
            .dontAnimate()
            .into(imageView)
    }

    companion object {
        /**
         * Shown on catchup cards whose item has no age rating.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
