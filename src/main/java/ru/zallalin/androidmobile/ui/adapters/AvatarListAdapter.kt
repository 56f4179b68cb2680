/*
 * Drives an avatar carousel that looks endless: it reports Integer.MAX_VALUE items and maps each
 * position onto the image list by modulo. The shared focusedPosition is the centre of everything;
 * setFocused rebinds nearby rows so onBindViewHolder can size and fade each avatar by its distance
 * from it. Attaching to a RecyclerView centres the starting position and installs a key listener.
 * Left and right D-pad keys go through tryMoveSelection, which scrolls and then snaps after
 * layout, while centre or Enter calls the listener. getSelectedItem reads the image under the
 * focused position.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

class AvatarListAdapter(private val mSnapHelper: SnapHelper, private val items: ArrayList<String>,
                        private val listener: OnSelectedAvatar?) : RecyclerView.Adapter<AvatarListAdapter.ViewHolder>() {

    /**
     * Equals Integer.MAX_VALUE / 2 with integer division, so focus starts midway through the
     * reported count and can move far in either direction.
     */
    private var focusedPosition = 1073741823

    interface OnSelectedAvatar {
        fun onSelected()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rv_item_avatar_selection_card, parent, false)
        return ViewHolder(view)
    }

    /**
     * Rebinds the new focus and up to ten positions on each side, clipped to 0 and itemCount, so
     * neighbours pick up their new size and alpha; for example, focus 5 rebinds positions 0
     * through 15.
     */
    fun setFocused(position: Int) {
        focusedPosition = position
        for (i in 0..10) {
            if (focusedPosition - i >= 0) {
                notifyItemChanged(focusedPosition - i)
            }
            if (i != 0 && focusedPosition + i < itemCount) {
                notifyItemChanged(focusedPosition + i)
            }
        }
    }

    fun getSelectedItem(): String? {
        // With three items and the initial focus 1073741823, the remainder is 0, so the first item
        // is returned; an empty list gives null.
        return if (items.size == 0) null else items[focusedPosition % items.size]
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Direction 0 keeps the focus but scrolls to it and snaps it into place.
        tryMoveSelection(recyclerView, 0)
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-down acts, so the matching key-up does not move the selection a second
                // time.
                return if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            return tryMoveSelection(recyclerView, 1)
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            return tryMoveSelection(recyclerView, -1)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            // Centre and Enter only notify the listener; the chosen value itself
                            // comes from getSelectedItem.
                            listener?.onSelected()
                            return true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        })
    }


    /**
     * Shifts focus, then scrollToPosition brings that item into the layout; the snap correction is
     * posted so it runs after the layout pass, when findViewByPosition can return the view and the
     * SnapHelper can measure its offset. Always reports the key as handled.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        setFocused(focusedPosition + direction)
        mRecyclerView.scrollToPosition(focusedPosition)
        val layoutManager = mRecyclerView.layoutManager
        mRecyclerView.post {
            val view: View? = layoutManager?.findViewByPosition(focusedPosition)
            if (view != null) {
                val snapDistance = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, view)
                if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                    mRecyclerView.scrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 1073741825 with focus 1073741823 gives distance 2, so the width is
        // avatar_selection_size_2 and alpha is 0.5; only the focused item is fully opaque.
        val dist: Int = Math.abs(position - focusedPosition)
        val size: Int = getSizeByDistance(dist)
        holder.itemView.layoutParams.width = size
        holder.itemView.alpha = getAlphaByDistance(dist)
        if (items.size != 0) {
            val item = items[position % items.size]
            // The same size goes to Glide's override, so the image is decoded at the width it is
            // shown at and cropped to a circle.
            Glide.with(holder.itemView.context)
                    .load(item)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.circleCropTransform())
                    .override(size)
                    .into(holder.img)
        } else {
            // With no items, every position shows the placeholder, still sized by distance.
            Glide.with(holder.itemView.context)
                    .load(R.drawable.profile_add_placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .override(size)
                    .into(holder.img)
        }
    }

    /**
     * Distances of 4 and above share one dimension.
     */
    private fun getSizeByDistance(distance: Int): Int {
        return when (distance) {
            0 -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_0)
            1 -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_1)
            2 -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_2)
            3 -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_3)
            4 -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_4)
            else -> appContext.resources.getDimensionPixelSize(R.dimen.avatar_selection_size_4)
        }
    }

    private fun getAlphaByDistance(distance: Int): Float {
        return if (distance == 0) 1f else 0.5f
    }

    /**
     * Positions are turned into list indices by modulo, so the count is not bounded by items.size.
     */
    override fun getItemCount(): Int = Integer.MAX_VALUE

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val img: AppCompatImageView = itemView.findViewById(R.id.image)
    }
}
