/*
 * Binds recommendation cards in a horizontal RecyclerView and moves a highlight between them with
 * D-pad keys, instead of relying on child view focus. The highlight is the pair focusedPosition
 * and recyclerFocused: a card is drawn selected only when it sits at focusedPosition while the
 * RecyclerView itself holds focus. onAttachedToRecyclerView installs the key and focus listeners.
 * Left and right go through tryMoveSelection, which updates the index via setFocused, reports the
 * new item to the listener and, near the visible edge, smooth-scrolls the card to the centre using
 * mSnapHelper's distance.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemRecommendationCardBinding
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.models.api_models.getShortBadges
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.model.getProgress
import ru.zallalin.androidmobile.ui.utils.UIHelper

class RecommendationsListAdapter(
    private val listener: OnItemClickFocusListener<ShowcaseItem>? = null
) : RecyclerView.Adapter<RecommendationsListAdapter.ViewHolder>() {
    private var list: List<ShowcaseItem> = emptyList()
    /**
     * Index of the highlighted card, reset to 0 by setData; it is not clamped to the list, so
     * readers use getOrNull or explicit bounds checks.
     */
    private var focusedPosition = 0
    /**
     * Within this adapter it is only asked for the distance that would centre a view; scrolling is
     * done by tryMoveSelection.
     */
    val mSnapHelper = LinearSnapHelper() // Snap helper to center align the items in the RecyclerView
    private var lastKeyEvent: Long = 0L
    /**
     * Key-down events within 300 ms of the last accepted one are swallowed; for example, accepted
     * at 1000 ms, one at 1200 ms is ignored and one at 1301 ms is handled.
     */
    private val KEY_EVENT_TIMEOUT = 300L
    /**
     * Mirrors the RecyclerView's own focus, so the highlight disappears while focus is elsewhere.
     */
    private var recyclerFocused: Boolean = false

    /**
     * The new list is used by reference and the highlight goes back to the first card.
     */
    fun setData(profileList: List<ShowcaseItem>) {
        list = profileList
        notifyDataSetChanged()
        focusedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =  ItemRecommendationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { holder.bind(list[position], position) }

    inner class ViewHolder(val binding: ItemRecommendationCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up by id on itemView rather than through the binding.
         */
        private val ratingStartText: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(data: ShowcaseItem, position: Int) {
            binding.mainView.element?.setAttributes(appContext.getString(R.string.custom_element_attribute_product), data.alias, position, null)
            binding.mainView.setOnClickListener {

                // position is the value captured at bind time, and the item is read from whatever
                // list is current when the click happens.
                if (position != -1) {
                    listener?.onItemClick(list[position])
                }
            }

            itemView.setSelected(position == focusedPosition && recyclerFocused)

            // Clips the image to the view's outline so it follows the card's background shape.
            binding.thumbnail.setClipToOutline(true)

            val options = UIHelper.getRequestOptionsForContentCard()
            val baseUrl = data.image
            // Appends the size parameter with the right separator: "a.jpg" becomes
            // "a.jpg?size=680x380" and "a?x=1" becomes "a?x=1&size=680x380"; a null image stays
            // null.
            val newUrl = baseUrl?.let { "$it${if (it.contains("?")) "&" else "?"}size=680x380" }

            Glide.with(binding.thumbnail).load(newUrl)
                .apply(options)
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .into(binding.thumbnail)

            // The badge row is hidden when the badge list is null or when getShortBadges(true)
            // returns nothing.
            if (data.badges?.getShortBadges(true).isNullOrEmpty()) {
                binding.cardBadge.visibility = View.GONE
            } else {
                binding.cardBadge.setBadges(ru.zallalin.androidmobile.helpers.UIHelper.getBadgesData(data.badges?.getShortBadges(true)))
                binding.cardBadge.visibility = View.VISIBLE
            }

            // Preview items never show the rating label.
            if (!data.isPreview) {
                UIHelper.displayRatingStartByContent(data.rating_start, ratingStartText)
            } else {
                ratingStartText.visibility = View.GONE
            }

            UIHelper.fillWatchedFrame(binding.watchedFrame.root, data.getProgress())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && System.currentTimeMillis() > lastKeyEvent + KEY_EVENT_TIMEOUT) {
                lastKeyEvent = System.currentTimeMillis()
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        listener?.backPressed()
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        return@setOnKeyListener tryMoveSelection(recyclerView, -1)
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        return@setOnKeyListener tryMoveSelection(recyclerView, 1)
                    }

                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // Clicks the card at focusedPosition only if it is currently laid out;
                        // otherwise nothing happens, but the key is still consumed.
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                        viewHolder?.itemView?.callOnClick()
                    }

                    else -> return@setOnKeyListener false
                }

                return@setOnKeyListener true
            } else {
                return@setOnKeyListener true
            }
        }

        // On gaining focus, the current item is reported through all three listener callbacks. On
        // both gain and loss the highlighted card is rebound so its selected state follows
        // recyclerFocused.
        recyclerView.setOnFocusChangeListener { _, b ->
            // Handle focus change
            if(b){
                list.getOrNull(focusedPosition)?.let {
                    listener?.onItemFocused(it)
                    listener?.onItemFocusedPosition(focusedPosition)
                    listener?.onItemFocusedWithPosition(it, focusedPosition)
                }
            }
            recyclerFocused = b
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Rebinds the old and the new position so exactly one card is drawn selected; the position is
     * not bounds-checked.
     */
    fun setFocused(position: Int) {
        val previousSelectedPosition: Int = focusedPosition

        // Update the selected item
        focusedPosition = position
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(position)
    }

    /**
     * Always returns true, so the key is consumed even at either end. Moving left past 0 calls
     * topFocused. Moving past the last item does nothing. The move also does nothing while the
     * target card is not laid out. Assumes a LinearLayoutManager.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val layoutManager = mRecyclerView.layoutManager

        val nextSelectPosition = focusedPosition + direction
        if (nextSelectPosition < 0) {
            listener?.topFocused()
        }
        if (nextSelectPosition >= 0 && nextSelectPosition < list.size) {
            val nextView = layoutManager?.findViewByPosition(nextSelectPosition)
            if (nextView != null) {
                setFocused(nextSelectPosition)
                listener?.onItemFocused(list[nextSelectPosition])
                listener?.onItemFocusedPosition(nextSelectPosition)
                listener?.onItemFocusedWithPosition(list[nextSelectPosition], nextSelectPosition)

                //centered
                layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Scrolls only when a neighbour of the target is not fully visible. With cards
                // 2..5 fully visible, moving to 4 keeps the view still, while moving to 5 scrolls
                // because 6 is not fully visible.
                if (nextSelectPosition - 1 < firstVisiblePosition || lastVisiblePosition < nextSelectPosition + 1) {
                    val snapDistances = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, nextView)
                    // The snap distances are the x and y offsets that would centre nextView; a
                    // zero pair means it is already centred.
                    if (snapDistances != null && (snapDistances[0] != 0 || snapDistances[1] != 0)) {
                        mRecyclerView.smoothScrollBy(snapDistances[0], snapDistances[1])
                    }
                }
            }
        }
        return true
    }
}
