/*
 * Shows a fixed list of feedback reasons as rows, each with a text label and a checkbox, and
 * passes checkbox toggles to an optional listener along with the row's reason model. This adapter
 * keeps no selection state of its own, so the listener must track which reasons are checked.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.ui.activities.content_detail.models.PlayerFeedbackDataModel

class PlayerFeedbackListAdapter(
    private val channelRating: List<PlayerFeedbackDataModel>,
    private val listener: IPlayerFeedbackAdapterListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<PlayerFeedbackDataModel> = channelRating

    interface IPlayerFeedbackAdapterListener {
        /**
         * Both arguments are typed nullable; the item is the model the row was bound to when its
         * checkbox listener was set.
         */
        fun onFeedbackSelected(item: PlayerFeedbackDataModel?, isChecked: Boolean?)
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var programTitle: TextView = itemView.findViewById(R.id.text)
        private var programCheckbox: CheckboxLoggerable = itemView.findViewById(R.id.checkbox)

        fun bind(query: PlayerFeedbackDataModel?) {
            programTitle.text = query?.reasonTitle
            // The checkbox analytics take the reason id as the attribute and the title as the
            // text, and the row's content description is also the reason id.
            programCheckbox.element.updateParams(attribute = query?.reasonId, text = query?.reasonTitle)
            itemView.contentDescription = query?.reasonId

            // A recycled holder's old listener is replaced here, so later toggles report the newly
            // bound reason.
            programCheckbox.setOnCheckedChangeListener { _, isChecked ->
                listener?.onFeedbackSelected(query, isChecked)
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_player_feedback_item, parent, false)
        return TitleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TitleViewHolder).bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
