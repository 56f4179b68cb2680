/*
 * Drives a carousel of recommendation cards that is moved with the up and down keys and wraps
 * around endlessly. The adapter reports Int.MAX_VALUE items and maps every adapter position onto
 * the real list with modulo. focusedPosition marks the one large, opaque card. Key presses go
 * through tryMoveSelection, which shifts focusedPosition, tells the listener, rebinds the cards
 * around it, scrolls there and then snaps the focused card into place. Binding sizes and fades
 * each card by its distance to that focus.
 */
package ru.zallalin.androidmobile.ui.activities.cancel_subscription.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlin.math.abs
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.listeners.IShowcaseRowListener
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class CancelSubscriptionAdapter(
    private val mSnapHelper: SnapHelper,
    recommendations: List<ShowcaseItem?>,
    private val listener: IShowcaseRowListener?
) :
    RecyclerView.Adapter<CancelSubscriptionAdapter.ViewHolder>() {
    // start in the middle of the "endless" list so it can be scrolled both ways
    private var focusedPosition = Int.MAX_VALUE / 2

    private val items = recommendations

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflaterView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_cancel_subscription_selection_card, parent, false)
        return ViewHolder(inflaterView)
    }


    interface OnSelectedRecommendation {
        fun onSelected()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val img: AppCompatImageView = itemView.findViewById(R.id.image)
        internal val container: CardView = itemView.findViewById(R.id.cancel_subscription_layout)
        internal val mainLayout: FrameLayout = itemView.findViewById(R.id.main_layout)

    }

    /**
     * Stores the new focus and reports it with its wrapped index, or -1 when the list is empty. It
     * then rebinds focus, focus-1 and focus+1 so their size and alpha change. Moving from 10 to 11
     * rebinds 11, 10 and 12, which covers the card that just lost focus.
     */
    private fun setFocused(position: Int) {
        focusedPosition = position

        listener?.onItemFocused(getSelectedItem(), getSelectedPosition() ?: -1)

        for (i in 0..1) {
            if (focusedPosition - i >= 0) {
                notifyItemChanged(focusedPosition - i)
            }

            //не надо трогать этот меседж вдвойне, если focused последний
            if (i != 0) {
                if (focusedPosition + i < itemCount) {
                    notifyItemChanged(focusedPosition + i)
                }
            }
        }
    }

    fun getSelectedItem(): ShowcaseItem? {
        return if (items.isEmpty()) {
            null
        } else {
            // Wraps the huge position into the list. With 3 items, the start position 1073741823
            // gives 1073741823 % 3 = 0, so the first recommendation is selected at first.
            items[focusedPosition % items.size]
        }
    }

    private fun getSelectedPosition(): Int? {
        return if (items.isEmpty()) {
            null
        } else {
            focusedPosition % items.size
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A move of 0 only scrolls to and snaps the starting middle position, and reports the
        // initial focus.
        tryMoveSelection(recyclerView, 0)
        val adapter = recyclerView.adapter as CancelSubscriptionAdapter

        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {

                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            val showcaseItem = adapter.getSelectedItem()

                            // Passes focusedPosition as it is, without the modulo.
                            listener?.onItemSelected(showcaseItem, focusedPosition)
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            return tryMoveSelection(recyclerView, -1)
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            return tryMoveSelection(recyclerView, 1)
                        }
                    }
                }

                // Other keys and key-up events return false, so the view's default handling still
                // runs.
                return false
            }
        })


    }

    private fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val mLayoutManager: RecyclerView.LayoutManager? =
            mRecyclerView.layoutManager

        setFocused(focusedPosition + direction)

        // scrollToPosition only brings the item into view without aligning it, so the snap
        // correction runs after the next layout pass.
        mRecyclerView.scrollToPosition(focusedPosition)
        mRecyclerView.post {
            val view = mLayoutManager?.findViewByPosition(focusedPosition)
            // The focused view may not be laid out yet; in that case no snap correction happens.
            if (mLayoutManager == null || view == null) {
                return@post
            }
            val snapDistance =
                mSnapHelper.calculateDistanceToFinalSnap(
                    mLayoutManager,
                    view
                )
            if (snapDistance != null) {
                if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                    mRecyclerView.scrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }

        // Always reports the key as handled, even when no snap was applied.
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions are raw adapter positions, so the distance is measured in the endless list,
        // not the wrapped one.
        val distanceFromSelected = abs(position - focusedPosition)

        val widthDp = getSizeByDistanceForWidth(distanceFromSelected)
        val heightDp = getSizeByDistanceForHeight(distanceFromSelected)
        holder.container.layoutParams.width = widthDp
        holder.container.layoutParams.height = heightDp

        // The layout params are changed in place, so a layout request is needed for recycled
        // holders to take the new size.
        holder.container.requestLayout()

        holder.itemView.alpha = getAlphaByDistance(distanceFromSelected)

        // With an empty list the card is still sized but gets no image.
        if (items.isNotEmpty()) {
            val bindableItem = items[position % items.size]

            val pos = bindableItem?.verticalImage

            val requestOptions =
                RequestOptions().transforms(CenterCrop(), RoundedCorners(6))
            Glide.with(holder.itemView.context)
                .load(pos)
                .apply(requestOptions)
                .into(holder.img)

        }


    }


    private fun getSizeByDistanceForWidth(distanceFromSelected: Int): Int {
        // Only the focused card (distance 0) gets the _1 sizes; every other card uses the _2
        // dimensions.
        return if (distanceFromSelected == 0) {
            appContext.resources.getDimensionPixelSize(R.dimen.cancel_subscription_item_size_width_1)
        } else {
            appContext.resources.getDimensionPixelSize(R.dimen.cancel_subscription_item_size_width_2)
        }
    }

    private fun getSizeByDistanceForHeight(distanceFromSelected: Int): Int {
        return if (distanceFromSelected == 0) {
            appContext.resources.getDimensionPixelSize(R.dimen.cancel_subscription_item_size_height_1)
        } else {
            appContext.resources.getDimensionPixelSize(R.dimen.cancel_subscription_item_size_height_2)
        }
    }

    private fun getAlphaByDistance(distanceFromSelected: Int): Float {
        // Cards other than the focused one are drawn at half opacity.
        return if (distanceFromSelected == 0) {
            1f
        } else {
             0.5f
        }
    }


    override fun getItemCount(): Int {
        // Reporting the largest Int makes the list practically endless in both directions around
        // the middle start position.
        return Int.MAX_VALUE
    }
}
