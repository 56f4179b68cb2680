/*
 * Shows (id, title) reason pairs as checkboxes in a RecyclerView, logs each check change to
 * analytics and passes the reason id to the listener. The key handler consumes left and right
 * D-pad presses on every row, and up only on the first row, so focus can't leave the list sideways
 * or past the top. requestLastFocus sets a one-shot flag and rebinds the last row, and bind then
 * moves focus onto that row's checkbox.
 */
package ru.zallalin.androidmobile.ui.activities.feedback.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.androidmobile.analyticsClient
import ru.zallalin.androidmobile.databinding.ItemFeedbackReasonBinding

class FeedbackReasonsAdapter(
    private val list: List<Pair<String, String>>,
    private val listener: Listener?
) : RecyclerView.Adapter<FeedbackReasonsAdapter.ViewHolder>() {

    /**
     * One-shot flag: bind clears it right after focusing the last checkbox, so later rebinds of
     * that row don't take focus again.
     */
    private var needLastFocus: Boolean = false

    inner class ViewHolder(binding: ItemFeedbackReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        val checkbox = binding.checkbox
        fun bind(position: Int) {
            val adapter = this@FeedbackReasonsAdapter
            val pair = adapter.list[position]
            
            if (position == adapter.list.lastIndex && adapter.needLastFocus) {
                checkbox.requestFocus()
                adapter.needLastFocus = false
            }

            checkbox.text = pair.second
            // The listener is set again on every bind, so a recycled holder reports the id, title
            // and position of the row it currently shows.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                analyticsClient.onClick(
                    actionResult = isChecked.toString(),
                    element = LoggerableElement(
                        null,
                        "checkbox",
                        pair.first,
                        position,
                        pair.second,
                    ),
                    block = BlockElement(
                        type = "popup",
                        attribute = "video_error"
                    )
                )
                adapter.listener?.onItemChecked(isChecked, pair.first)
            }
            checkbox.setOnKeyListener(fun(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true
                } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Returning true only for row 0 stops focus at the top of the list; on other
                    // rows the event is left to normal focus search.
                    return position == 0
                }
                return false
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemFeedbackReasonBinding =
            ItemFeedbackReasonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun requestLastFocus() {
        needLastFocus = true
        notifyItemChanged(list.lastIndex)
    }

    interface Listener {
        fun onItemChecked(isChecked: Boolean, item: String)
    }
}
