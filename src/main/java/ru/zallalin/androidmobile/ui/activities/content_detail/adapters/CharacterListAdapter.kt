/*
 * Shows cast members as character cards and uses the same key-driven selection scheme as the
 * category list. The adapter keeps its own selected index and highlights it only while the
 * RecyclerView has focus. A key listener installed on attach filters repeated key-downs, moves the
 * index with up and down, and clicks the selected card on center or enter. The caller supplies the
 * snap helper, and there is no listener interface. When a move falls outside the list, the key
 * event is left unconsumed.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.databinding.RvItemCharacterCardBinding
import ru.zallalin.androidmobile.ui.utils.getPhoto
import ru.zallalin.network.model.Cast

class CharacterListAdapter(
        private val mSnapHelper: SnapHelper,
        private var list: ArrayList<Cast>
) : RecyclerView.Adapter<CharacterListAdapter.ViewHolder>() {

    private var focusedPosition = 0
    private var recyclerFocused = false

    private var lastKeyEvent = 0L

    private val KEY_EVENT_TIMEOUT = 300L

    inner class ViewHolder(
            val binding: RvItemCharacterCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(data: Cast, position: Int) {

            // Fires only when the card view itself has focus. It consumes up on the first card so
            // focus cannot leave upward from there, and lets all other keys pass.
            itemView.setOnKeyListener { v, keyCode, event ->
                if (position == 0 && event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            return@setOnKeyListener true
                        }
                        else -> {
                        }
                    }
                    return@setOnKeyListener false
                }
                return@setOnKeyListener false
            }

            // Recycled holders get their selected state reset here from the shared index and the
            // focus flag.
            binding.root.isSelected = position == focusedPosition && recyclerFocused
            Glide.with(binding.thumbnail)
                .load(data.character?.getPhoto())
                .centerCrop()
                .into(binding.thumbnail)
            binding.title.text = (data.character?.name)
            binding.subtitle.text = data.name
            binding.description.text = data.character?.biography
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                RvItemCharacterCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.setOnKeyListener { view, keyCode, event ->
            var result = false
            if ((event.action == KeyEvent.ACTION_DOWN) && (System.currentTimeMillis() > lastKeyEvent + KEY_EVENT_TIMEOUT)) {
                lastKeyEvent = System.currentTimeMillis()
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> result = tryMoveSelection(recyclerView, -1)
                    KeyEvent.KEYCODE_DPAD_DOWN -> result = tryMoveSelection(recyclerView, 1)
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        val holder = recyclerView.findViewHolderForAdapterPosition(focusedPosition)
                        // Runs the card's click listener, if one is set, on the holder at the
                        // selected index. Nothing happens if that holder is not laid out.
                        holder?.itemView?.callOnClick()
                        result = true
                    }
                }
            }
            result
        }

        // Only toggles the highlight; no item callback is made on focus.
        recyclerView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            recyclerFocused = hasFocus
            notifyItemChanged(focusedPosition)
        }
    }

    private fun setFocused(focusedPosition: Int) {
        val oldFocusedPosition = this.focusedPosition
        this.focusedPosition = focusedPosition
        notifyItemChanged(oldFocusedPosition)
        notifyItemChanged(this.focusedPosition)
    }

    /**
     * Returns true for an in-range target even when its view is not laid out, in which case
     * nothing moves. Returns false past either end, so the key is left for other handlers.
     */
    fun tryMoveSelection(mRecyclerView: RecyclerView, direction: Int): Boolean {
        val tryFocusItem = focusedPosition + direction
        val layoutManager = mRecyclerView.layoutManager

        if (tryFocusItem >= 0 && tryFocusItem < list.size) {
            layoutManager ?: return true
            val view: View? = layoutManager.findViewByPosition(tryFocusItem)
            view?.let {
                setFocused(focusedPosition + direction)
                val itemForScroll = tryFocusItem

                // Throws if the layout manager is not a LinearLayoutManager.
                val firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

                // Scrolls when the target's neighbour on either side is not fully visible, the
                // same rule as in the category list.
                if (itemForScroll - 1 < firstVisibleItem || lastVisibleItem < itemForScroll + 1) {
                    val nextSnapView = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, view)
                    if (nextSnapView != null && (nextSnapView[0] != 0 || nextSnapView[1] != 0)) {
                        mRecyclerView.smoothScrollBy(nextSnapView[0], nextSnapView[1])
                    }
                }
            }
            return true
        }
        return false
    }
}
