/*
 * Draws a list of hashtag bubbles and runs its own D-pad selection: the RecyclerView itself takes
 * focus and key events, while focusedPosition records which bubble is selected. Left and right
 * keys go through tryMoveSelection, which repaints the old and new bubbles, tells the listener and
 * scrolls near the edges. Enter clicks the selected bubble's view and Back goes to the listener.
 * bind paints each bubble from focusedPosition and recyclerFocused, so both must be set before
 * notifyItemChanged. onAttachedToRecyclerView must run before tryMoveSelection or bind, because it
 * sets mRecyclerView.
 */
package ru.zallalin.androidmobile.ui.activities.hashtag.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.ItemHashtagBubbleBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/**
 * focusedPosition must be a valid index into data whenever the list gains focus, because the focus
 * listener indexes data with it.
 */
class HashtagAdapter(
    private val data: List<ShowcaseItem>,
    private val listener: IHashtagListener?,
    private var focusedPosition: Int,
    private var recyclerFocused: Boolean = false
) : RecyclerView.Adapter<HashtagAdapter.ItemViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; tryMoveSelection and bind read it, so they must not run
     * before attachment.
     */
    private lateinit var mRecyclerView: RecyclerView;
    /**
     * Time in milliseconds of the last accepted ACTION_DOWN; starting at 0 lets the first press
     * through.
     */
    private var lastKeyEvent: Long = 0;
    private val KEY_EVENT_TIMEOUT = 300L;

    /**
     * Background of unselected bubbles and text colour of the selected bubble while the list has
     * focus.
     */
    val passiveColor =
        ContextCompat.getColor(appContext, R.color.brand_grey)

    val lostFocusColor =
        ContextCompat.getColor(appContext, R.color.shale_grey)

    /**
     * Both positions are notified so the old bubble loses its highlight and the new one gains it;
     * if pos equals the old value, that item is simply notified twice.
     */
    private fun updateFocused(pos: Int) {
        val lastFocused = focusedPosition;
        focusedPosition = pos;
        notifyItemChanged(lastFocused)
        notifyItemChanged(focusedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemHashtagBubbleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Returns true, consuming the key, only when the new position lies inside data. Example: with
     * 5 items and focusedPosition 4, moveBy 1 gives 5, so it returns false and the selection stays
     * put.
     */
    fun tryMoveSelection(moveBy: Int): Boolean {
        val newPos = focusedPosition + moveBy;
        if (newPos >= 0 && newPos < data.size) {
            updateFocused(newPos)
            listener?.onHashtagFocused(data[newPos], newPos)

            val layoutManager = (mRecyclerView.layoutManager as LinearLayoutManager)

            // Only completely visible positions count, so a partly cut-off bubble is treated as
            // outside the visible area.
            val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            val lastPos = layoutManager.findLastCompletelyVisibleItemPosition();

            // Scroll one item ahead when the new selection reaches the edge of the visible area
            if (newPos <= firstPos || newPos >= lastPos) {
                // Scrolling to newPos + moveBy also brings the next bubble in the direction of
                // travel into view, e.g. moving left from 2 to 1 scrolls to 0; at newPos 0 it
                // scrolls to 0 instead of -1.
                if (newPos > 0)
                    mRecyclerView.scrollToPosition(newPos + moveBy)
                else
                    mRecyclerView.scrollToPosition(0)
            }
            return true
        }

        return false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView;

        // Because the listener sits on the RecyclerView, it fires only while the list holds focus;
        // returning true consumes the event.
        recyclerView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Key presses arriving faster than KEY_EVENT_TIMEOUT are swallowed
                if (lastKeyEvent + KEY_EVENT_TIMEOUT >= System.currentTimeMillis())
                    // Swallowed presses do not reset lastKeyEvent. Example: last press at 1000 ms,
                    // so presses at 1250 and 1300 are swallowed (1300 >= 1300) and one at 1301
                    // passes.
                    return@setOnKeyListener true

                lastKeyEvent = System.currentTimeMillis()

                return@setOnKeyListener when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        return@setOnKeyListener tryMoveSelection(-1)
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        return@setOnKeyListener tryMoveSelection(1)
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Up and down are left unhandled so the rest of the view hierarchy can
                        // move focus out of the list.
                        return@setOnKeyListener false
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // findViewHolderForAdapterPosition finds only a laid-out holder; if the
                        // selected bubble is off screen, nothing is clicked but the key is still
                        // consumed.
                        val selectedView =
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView
                        selectedView?.callOnClick();
                        return@setOnKeyListener true
                    }

                    KeyEvent.KEYCODE_BACK -> {
                        listener?.onBackPressedHashtag()
                        return@setOnKeyListener true
                    }

                    else -> {
                        // Every other key is consumed, so it never reaches other handlers.
                        return@setOnKeyListener true
                    }
                }
            }

            // ACTION_UP and other actions are consumed as well.
            return@setOnKeyListener true
        }


        // Gaining focus reports the current selection to the listener again; only the selected
        // bubble is redrawn, since only its colours depend on recyclerFocused.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                listener?.onHashtagFocused(data[focusedPosition], focusedPosition)

            recyclerFocused = hasFocus;
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Inner so bind can read focusedPosition, recyclerFocused, the shared colours and
     * mRecyclerView.
     */
    inner class ItemViewHolder(val binding: ItemHashtagBubbleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(hashtagItem: ShowcaseItem?, pos: Int) {

            val defaultColor = ContextCompat.getColor(appContext, R.color.shaded_white)
            // UtilWithoutContext converts the item's background, with shaded_white passed as
            // activeColor, into the colour used for the focused bubble and for normal text.
            val correctColor = UtilWithoutContext.getCorrectColor(color = hashtagItem?.background, activeColor = defaultColor)

            with(binding) {
                title.text = hashtagItem?.title?.uppercase(Locale.ROOT)
                title.setTextColor(correctColor)
                mainLayout.background.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        passiveColor,
                        BlendModeCompat.SRC_ATOP
                    )

                // The element carries alias, position and title for analytics and is stored on
                // mainLayout, where the onFocus call below picks it up.
                val element = LoggerableElement(
                    null,
                    appContext.getString(R.string.custom_element_attribute_hashtag),
                    hashtagItem?.alias,
                    pos,
                    hashtagItem?.title
                )

                mainLayout.element = element

                mainLayout.setOnClickListener {
                    listener?.onHashtagClick(hashtagItem)
                }

                // Selected and list focused gives the item colour; selected with the list
                // unfocused gives lostFocusColor, so the choice stays visible; any other bubble
                // gets passiveColor.
                mainLayout.background.colorFilter =
                    (BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        if (pos == focusedPosition) {
                            if (recyclerFocused)
                                correctColor
                            else
                                lostFocusColor
                        } else {
                            passiveColor
                        }
                        , BlendModeCompat.SRC_ATOP)
                            )

                // The active bubble inverts its colours, with passive text on a correctColor
                // background; all others use correctColor text.
                title.setTextColor(
                    if (pos == focusedPosition && recyclerFocused) {
                        passiveColor
                    } else {
                        correctColor
                    }
                )

                // A focus event is sent each time the active bubble is bound, which includes
                // rebinds caused by updateFocused and the focus listener.
                if (pos == focusedPosition && recyclerFocused) {
                    analytics.onFocus(
                        mainLayout.element,
                        getParentWithBlock(mRecyclerView)
                    )
                }
            }
        }
    }
}
