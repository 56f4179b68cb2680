/*
 * Drives a horizontal, D-pad navigated row of profile tiles in a RecyclerView, which can end with
 * an extra "add" tile when canAdd is true. The adapter tracks the highlighted tile in
 * focusedPosition rather than relying on the RecyclerView's own focus. A key listener installed on
 * attach turns left/right into tryMoveSelection, down/up into arming the edit button, and
 * center/enter into listener callbacks. Every focus change re-binds the affected tiles through
 * notifyItemChanged, and the view holder reads focusedPosition and buttonActive while binding to
 * set alpha, frame, edit-button visibility and Android focus.
 */
package ru.zallalin.androidmobile.ui.activities.profile.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.math.min

import ru.zallalin.analytics.views.FrameLayoutLoggerable
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.ItemProfileSelectBinding
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized
import ru.zallalin.androidmobile.localization.view.element
import ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks.ProfileDataDiffUtilCallback
import ru.zallalin.androidmobile.ui.utils.getAvatar
import ru.zallalin.network.model.ProfileData

/**
 * The listener is nullable; when it is null, each callback is skipped through the safe call.
 */
class ProfileListAdapter(private val listener: ProfileClickListener?) :
    RecyclerView.Adapter<ProfileListAdapter.ItemViewHolder>() {
    private var items: List<ProfileData> = listOf()

    /**
     * True while the edit button of the focused tile is the enter target; any left/right move
     * resets it, and so does a dispatched edit.
     */
    private var buttonActive = false

    /**
     * Indexes adapter positions, where items.size stands for the add tile.
     */
    private var focusedPosition = 0
    private val mSnapHelper = LinearSnapHelper()
    /**
     * Returned as the consumed flag for unhandled key-down events; setFocused sets it to false.
     */
    private var blockKeys = false

    /**
     * Read live through needAdd by getItemCount, isAdd and tryMoveSelection; setting it dispatches
     * no change notification by itself.
     */
    var canAdd = false

    fun getData(): List<ProfileData> {
        return items
    }

    /**
     * Always returns false. Example: with 3 profiles, canAdd true and newFocusedPosition 5,
     * itemCount is 4, so focus lands on position 3, the add tile.
     */
    fun setData(newData: List<ProfileData>, newFocusedPosition: Int): Boolean {
        this.focusedPosition = newFocusedPosition
        val oldList = this.items
        // items must hold the new list before dispatchUpdatesTo, because the dispatched
        // notifications make the RecyclerView read getItemCount and bind against it.
        this.items = newData
        val diffCallback = ProfileDataDiffUtilCallback(oldList, newData)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        // The focus is clamped to the last tile, which is the "add" tile when canAdd is true; only
        // an empty list with canAdd false passes -1 as the focus.
        setFocused(min(this.focusedPosition, itemCount - 1))
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemProfileSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Positions 0 to items.size-1 are profiles; position items.size is the add tile only when
        // canAdd is true.
        if (isAdd(position)) {
            viewHolder.bindAdd(position)
        } else {
            viewHolder.bind(items[position], position)
        }
    }

    override fun getItemCount(): Int {
        return if (needAdd()) items.size + 1 else items.size

    }

    /**
     * Both the old and the new position are rebound, so the old tile loses its frame and full
     * alpha and the new one gains them.
     */
    fun setFocused(position: Int) {
        val prevFocused = focusedPosition
        focusedPosition = position
        notifyItemChanged(prevFocused)
        notifyItemChanged(focusedPosition)
        blockKeys = false
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener handles only ACTION_DOWN; key-up events fall through to return false.
        recyclerView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            tryMoveSelection(recyclerView, -1)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            tryMoveSelection(recyclerView, 1)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            editControlsActive(true)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_UP -> {
                            editControlsActive(false)
                            return true
                        }

                        KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                            // The indices check keeps a focus of -1 (empty list, no add tile) from
                            // reaching items. An edit is sent only when _id is non-null, yet edit
                            // mode is cleared either way.
                            if (isAdd(focusedPosition)) {
                                listener?.onProfileAdd()
                            } else if (focusedPosition in items.indices) {
                                if (buttonActive) {
                                    items[focusedPosition]._id?.let { listener?.onProfileEdit(it) }
                                    buttonActive = false
                                    notifyItemChanged(focusedPosition)
                                } else {
                                    listener?.onProfileClick(items[focusedPosition])
                                }
                            }
                            return true
                        }

                        else -> return blockKeys
                    }
                }
                return false
            }
        })
    }

    /**
     * Returns true without moving when the focused view is not laid out, false at either end, and
     * true after a move. Example: with 2 profiles plus the add tile, the valid range is 0..2, so
     * moving right from 2 gives 3 and returns false.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        var tryScrollToPos = 0
        val llm = mRecyclerView.layoutManager
        val selectedView = llm?.findViewByPosition(focusedPosition) ?: return true
        buttonActive = false
        tryScrollToPos = focusedPosition + direction
        if (tryScrollToPos < 0 || tryScrollToPos >= if (needAdd()) items.size + 1 else items.size) {
            return false
        }
        setFocused(tryScrollToPos)
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        val firstPosition = (llm as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastPosition = llm.findLastCompletelyVisibleItemPosition()
        // Scrolls only when the target sits on or past the edge of the completely visible range.
        // The distance is measured for selectedView, the tile focused before the move, which
        // LinearSnapHelper brings to the centre.
        if ((tryScrollToPos <= firstPosition) || (lastPosition <= tryScrollToPos)) {
            // Calculate distance to scroll
            val scrollDistance: IntArray? =
                mSnapHelper.calculateDistanceToFinalSnap(llm, selectedView)
            // A zero distance in both axes means the view is already snapped, so no scroll is
            // started.
            if (scrollDistance != null && !(scrollDistance[0] == 0 && scrollDistance[1] == 0)) {
                mRecyclerView.smoothScrollBy(scrollDistance[0], scrollDistance[1])
            }
        }
        return true
    }


    /**
     * Rebinding lets bind move Android focus onto the edit button. On the add tile, bindAdd
     * ignores buttonActive, and enter still calls onProfileAdd.
     */
    fun editControlsActive(value: Boolean) {
        buttonActive = value
        notifyItemChanged(focusedPosition)
    }



    inner class ItemViewHolder constructor(val binding: ItemProfileSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun changeAlpha(focused: Boolean) {
            // The focused tile is fully opaque and the others are drawn at half opacity.
            val alpha = if (focused) 1f else 0.5f

            binding.avatarLayout.alpha = alpha
            binding.title.alpha = alpha
        }

        private fun changeEditButtonVisibility(visible: Boolean) {
            binding.editButton.visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Holders are recycled between profile tiles and the add tile, so both bind paths set
         * every shared view. When edit mode is armed, the later editButton.requestFocus overrides
         * avatarLayout. onBindViewHolder ignores the returned button.
         */
        internal fun bind(item: ProfileData, position: Int): ButtonCustomLocalized {

            binding.avatarAdd.visibility = View.GONE
            binding.avatar.visibility = View.VISIBLE

            val selected = (position == focusedPosition)

            itemView.isSelected = selected
            binding.avatarFrame.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            changeAlpha(selected)
            changeEditButtonVisibility(selected)
            if (selected) {
                binding.avatarLayout.requestFocus()
                if (buttonActive) {
                    binding.editButton.requestFocus()
                }
            }

            Glide.with(binding.avatar)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatar)
            binding.title.text = item.fullname

            // element may be null, and in that case no analytics attributes are set.
            binding.avatarLayout.element?.setAttributes("profile", item._id, position, item.fullname)
            binding.editButton.element?.updateParams(index = position)

            return binding.editButton

        }

        /**
         * Always hides the edit button, so buttonActive has no visible effect on this tile.
         */
        internal fun bindAdd(position: Int): FrameLayoutLoggerable {
            binding.avatarAdd.visibility = View.VISIBLE
            binding.avatar.visibility = View.GONE
            itemView.isSelected = (position == focusedPosition)
            changeAlpha(position == focusedPosition)
            binding.avatarFrame.visibility =
                if (position == focusedPosition) View.VISIBLE else View.INVISIBLE
            if (position == focusedPosition) {
                binding.avatarLayout.requestFocus()
            }
            binding.title.setTextLocalized(R.string.profile_select_add_profile)
            changeEditButtonVisibility(false)
            binding.avatarLayout.element?.setAttributes("button", "add_profile", position, null)
            return binding.avatarLayout
        }

    }

    interface ProfileClickListener {
        fun onProfileAdd()
        fun onProfileEdit(id: String)
        fun onProfileClick(profile: ProfileData)
    }

    private fun isAdd(position: Int): Boolean {
        // Example: with 3 profiles and canAdd true, only position 3 is the add tile.
        return needAdd() && position == items.size
    }

    private fun needAdd(): Boolean {
        return canAdd
    }
}
