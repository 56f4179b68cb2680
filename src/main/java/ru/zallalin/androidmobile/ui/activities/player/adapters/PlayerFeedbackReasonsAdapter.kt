/*
 * Renders feedback reasons as checkable rows and reports taps and D-pad edge moves to a Listener.
 * Each pair is (key, label): the key is matched against checkedReasons to pick the icon, and the
 * label is shown as text. The adapter never changes checkedReasons itself; a tap only logs an
 * analytics click and calls onItemChecked, so the owner must update the set and rebind.
 * requestLastFocus arms a one-shot flag that the next bind of the last row uses to take focus.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.PlayerFeedbackReasonBinding

class PlayerFeedbackReasonsAdapter(
    private val list: List<Pair<String, String>>,
    private val listener: Listener?
): RecyclerView.Adapter<PlayerFeedbackReasonsAdapter.ItemViewHolder>() {
    inner class ItemViewHolder(val binding: PlayerFeedbackReasonBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holds reason keys (each pair's first value), not labels. It is read only during bind, so a
     * change shows only after the affected rows are rebound.
     */
    var checkedReasons: HashSet<String> = HashSet()

    private var needLastFocus = false
    /**
     * While true, down on the last row is consumed without calling lastItemLostFocus, so focus
     * cannot leave the list downward.
     */
    var blockLastItem = true

    interface Listener {
        fun onItemChecked(isChecked: Boolean, item: String, position: Int)
        fun lastItemLostFocus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = PlayerFeedbackReasonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val checkedImageview = holder.binding.checkedImageview
        val item = list[position]
        val itemIsChecked = checkedReasons.contains(item.first)
        // The flag is cleared only here, so it stays set until the last row is actually bound
        // again.
        if (position == list.lastIndex && needLastFocus) {
            holder.binding.mainLayout.requestFocus()
            needLastFocus = false
        }

        holder.binding.titleTextview.text = item.second

        checkedImageview.setImageResource(if (itemIsChecked) R.drawable.ic_feedback_checked else R.drawable.ic_feedback_unchecked)
        holder.binding.mainLayout.setOnClickListener {
            // The analytics library's client (the element is the library's LoggerableElement).
            analyticsClient.onClick(
                (!itemIsChecked).toString(),
                // (view, type, attribute, index, text): the reason's key as attribute, its label as text.
                LoggerableElement(null, "checkbox", item.first, position, item.second),
                holder.binding.root.getParentWithBlock()
            )
            // itemIsChecked was captured at bind time, so the listener gets the state before this
            // tap, and the analytics value is its negation. A second tap before a rebind reports
            // the same state again.
            listener?.onItemChecked(itemIsChecked, item.first, position)
        }

        // Horizontal moves are swallowed; vertical moves are blocked at the list edges
        holder.binding.mainLayout.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                true
            } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up is consumed on the first row for both key-down and key-up events, and passed
                // on for every other row.
                position == 0
            } else if (keyEvent?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (position == list.lastIndex) {
                    if (!blockLastItem) listener?.lastItemLostFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

    }

    fun requestLastFocus() {
        needLastFocus = true
        notifyItemChanged(list.lastIndex)
    }


}
