/*
 * Shows cast members as cards in a RecyclerView and drives the selection from D-pad keys itself,
 * instead of moving focus between child views. The adapter keeps one focusedPosition and a flag
 * telling whether the RecyclerView has focus. A key listener installed in onAttachedToRecyclerView
 * moves that position through tryMoveSelection, and bind draws only the card at focusedPosition as
 * selected, and only while the list is focused. Each move reports the new card and position to the
 * listener and snap-scrolls when the card is near the edge of the fully visible range. bind also
 * loads photos with Glide and reports focused cards to analytics.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail_new.adapters

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import ru.zallalin.analytics.views.blockable.getParentWithSelfBlock
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemCastCardBinding
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.ui.listeners.OnItemClickFocusListener
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.androidmobile.ui.utils.getNameShortened
import ru.zallalin.network.model.Cast

class CastAdapter(
    private val listener: OnItemClickFocusListener<Cast>? = null
) :
    RecyclerView.Adapter<CastAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setData and empty until then, which is why the focus listener checks
     * isNotEmpty before indexing.
     */
    private var list: List<Cast> = listOf()
    private var focusedPosition = 0
    /**
     * Assigned in onAttachedToRecyclerView; bind reads it only for a focused card, and that state
     * comes from the focus listener installed in the same method, so it is set by then.
     */
    private lateinit var mRecyclerView: RecyclerView
    /**
     * True only while the RecyclerView itself has focus; while it is false, no card is drawn as
     * selected.
     */
    private var recyclerFocused: Boolean = false
    /**
     * tryMoveSelection asks it for the distance that would bring a card to its snap position, then
     * scrolls by that amount.
     */
    val mSnapHelper = LinearSnapHelper()
    private val KEY_EVENT_TIMEOUT = 300L
    /**
     * Time of the last handled key press; because it starts at 0, the first press always passes
     * the throttle.
     */
    private var lastKeyEvent: Long = 0

    fun setData(profileList: List<Cast>) {
        this.list = profileList
        notifyDataSetChanged()
        // Every new list starts with its first card selected.
        focusedPosition = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCastCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView

        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Key presses arriving faster than KEY_EVENT_TIMEOUT are swallowed
                if (event.action == KeyEvent.ACTION_DOWN
                    && (lastKeyEvent + KEY_EVENT_TIMEOUT) < System.currentTimeMillis()
                ) {
                    lastKeyEvent = System.currentTimeMillis()
                    // Back goes to the listener, left and right move by one card, and center or
                    // enter clicks the selected card. Other keys return false so the system
                    // handles them, while back, center and enter fall through to return true.
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> listener?.backPressed()
                        KeyEvent.KEYCODE_DPAD_LEFT -> return tryMoveSelection(recyclerView, -1)
                        KeyEvent.KEYCODE_DPAD_RIGHT -> return tryMoveSelection(recyclerView, 1)
                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // Does nothing when no view holder is laid out at focusedPosition.
                            recyclerView.findViewHolderForAdapterPosition(focusedPosition)?.itemView?.callOnClick()
                        }
                        else -> {
                            return false
                        }
                    }
                }
                // This is also reached for ACTION_UP and for throttled presses, so those events
                // are consumed even for keys that the when would pass on.
                return true
            }
        })

        // When focus arrives, the listener is told about the card already at focusedPosition, and
        // the rebind of that card switches its selected state on or off.
        recyclerView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && list.isNotEmpty()) {
                listener?.onItemFocused(list[focusedPosition])
            }
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    /**
     * Rebinds both the old and the new position so that only the new card is drawn as selected.
     */
    fun setFocused(position: Int) {
        val currentFocusedPosition = focusedPosition
        focusedPosition = position
        notifyItemChanged(currentFocusedPosition)
        notifyItemChanged(focusedPosition)
    }

    /**
     * Always returns true, so the key is consumed even when nothing moves. Going left from
     * position 0 gives -1, which calls topFocused and stops. Going past the last card stops
     * quietly, and so does a target with no laid-out view.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val lm = mRecyclerView.layoutManager
        val nextPosition = focusedPosition + direction
        if (nextPosition < 0) {
            listener?.topFocused()
        }
        if (nextPosition < 0 || nextPosition >= list.size) {
            return true
        }
        val view = lm?.findViewByPosition(nextPosition)
            ?: return true

        setFocused(nextPosition)
        listener?.onItemFocused(list[nextPosition])
        listener?.onItemFocusedPosition(nextPosition)
        // The cast assumes a LinearLayoutManager and throws if any other layout manager is used.
        val linearLayoutManager = lm as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        // Scrolls only when the new card or one of its neighbours falls outside the fully visible
        // range. For example, with cards 2 to 5 fully visible, moving to 4 does not scroll, but
        // moving to 5 snaps because 6 is greater than 5.
        if (nextPosition - 1 < firstVisibleItemPosition || lastVisibleItemPosition < nextPosition + 1) {
            val snapDistance = mSnapHelper.calculateDistanceToFinalSnap(lm, view)
            // A zero distance means the card already sits at its snap point.
            if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
            }
        }
        return true
    }

    inner class ViewHolder(val binding: ItemCastCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: Cast,
            position: Int
        ): ViewTarget<ImageView, Drawable> {
            with(binding) {
                mainView.element?.setAttributes(
                    appContext.getString(R.string.custom_element_type_person),
                    data.alias,
                    position,
                    data.name
                )
                mainView.setOnClickListener {
                    // Uses the position captured when this holder was bound.
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(this@CastAdapter.list[position])
                    }
                }
                // A card is selected only when it is the tracked position and the list has focus,
                // and each such bind reports it to analytics again.
                val nFocused = position == focusedPosition && recyclerFocused
                itemView.isSelected = nFocused
                if (nFocused) {
                    analyticsClient.onFocus(
                        mainView.element,
                        mRecyclerView.getParentWithSelfBlock()
                    )
                }
                title.text = data.getNameShortened()
                // The shortened name is shown only when there is no photo, taking the image's
                // place.
                title.visibility = if (data.getPhoto() != null) View.GONE else View.VISIBLE

                itemTvName.text = data.name

                val options = UIHelper.getRequestOptionsForContentCard()
                // The empty cast background is shown while the photo loads and if loading fails;
                // onBindViewHolder ignores the returned target.
                return Glide.with(thumbnail).load(data.getPhoto())
                    .apply(options)
                    .placeholder(R.drawable.cast_background_empty)
                    .error(R.drawable.cast_background_empty)
                    .into(thumbnail)
            }
        }
    }
}
