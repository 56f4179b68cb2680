/*
 * Shows the given ChildGender values as a single-choice radio list. currentGender holds the
 * choice, and lastCheckedPosition remembers its row so that a click can redraw just the old row
 * and the new one. The listener hears the gender's name and requestTag on every click.
 */
package ru.zallalin.androidmobile.ui.activities.child_profile_questionnaire.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext.ChildGender
import ru.zallalin.androidmobile.localizationHelper

class ChildQuestionnaireGenderSelectionAdapter (
    val listener: ISelectGenderQuestionaryListener,
    var currentGender: ChildGender,
    val genderList: List<ChildGender>
): RecyclerView.Adapter<ChildQuestionnaireGenderSelectionAdapter.ViewHolder>(){

    /**
     * Stays -1 until the row holding currentGender is bound, because it is set only during binding
     * and clicks.
     */
    private var lastCheckedPosition: Int = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_child_questionnaire_gender_selection, parent, false))
    }

    override fun getItemCount(): Int {
        return genderList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = genderList[position]
        holder.item.apply {
            setText(localizationHelper.getStringByResId(item.resId))
            // The checked row is found lazily, when the row matching currentGender is bound.
            if (item == currentGender) {
                lastCheckedPosition = holder.absoluteAdapterPosition
            }
            // A row is checked by comparing positions, not genders, so it depends on
            // lastCheckedPosition being current.
            isChecked = position == lastCheckedPosition
            // The logging element may be null; when present it gets the row index and the enum
            // name.
            element?.updateParams(index = position, text = item.name)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val item: RadioButtonLoggerable = itemView.findViewById(R.id.child_gender_item)
        init {
            item.setOnClickListener {
                // The gender is looked up by the holder's position at click time, so a recycled
                // holder reports the row it shows now.
                val item = genderList[absoluteAdapterPosition]
                if (item != currentGender) {
                    currentGender = item
                    val previousItem = lastCheckedPosition
                    lastCheckedPosition = absoluteAdapterPosition

                    // Example: for rows [A, B] with A current at 0, clicking B sets currentGender
                    // to B and lastCheckedPosition to 1, then rebinds rows 0 and 1.
                    notifyItemChanged(previousItem)
                    notifyItemChanged(lastCheckedPosition)
                }
                // This runs even when the already-current gender is clicked again.
                listener.onSelectedContent(item.name, item.requestTag)
            }
        }
    }

    interface ISelectGenderQuestionaryListener {
        fun onSelectedContent(genderName: String, requestTag: String)
    }
}
