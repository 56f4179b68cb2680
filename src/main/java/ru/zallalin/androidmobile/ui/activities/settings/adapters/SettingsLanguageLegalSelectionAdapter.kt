/*
 * Shows a single-choice list of languages with a check mark on the selected row. currentLanguage
 * holds the chosen language and can be read or set from outside, while lastCheckedPosition holds
 * the row index that currently shows the check mark. Binding the row whose language equals
 * currentLanguage records its position; a click on another row moves both values and asks
 * RecyclerView to rebind the old and the new row.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

class SettingsLanguageLegalSelectionAdapter(private val items: List<LocalizationHelper.LocalizationLanguage>, var currentLanguage: LocalizationHelper.LocalizationLanguage?) :
    RecyclerView.Adapter<SettingsLanguageLegalSelectionAdapter.ViewHolder>() {

    /**
     * Starts at -1, meaning no row position has been recorded yet; it is set once the current
     * language's row is bound or a row is clicked.
     */
    private var lastCheckedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val item: ConstraintLayout = itemView.findViewById(R.id.item_language_legal_selection)
        internal val title: TextViewCustomLocalized = itemView.findViewById(R.id.tv_language_title)
        internal val checkBox: AppCompatImageView = itemView.findViewById(R.id.iv_check_box)

        init {
            item.setOnClickListener {
                val newData = items[bindingAdapterPosition]

                when (newData) {
                    // Tapping the language that is already selected changes nothing and triggers
                    // no rebind.
                    currentLanguage -> return@setOnClickListener

                    else -> {
                        currentLanguage = newData

                        // The old position is saved before it is overwritten, so both rows rebind:
                        // the old one hides its check mark and the new one shows it.
                        val previousCheckedPosition = lastCheckedPosition
                        lastCheckedPosition = bindingAdapterPosition
                        notifyItemChanged(previousCheckedPosition)
                        notifyItemChanged(lastCheckedPosition)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_settings_language_legal_selection, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = items[position]

        holder.title.text = currentItem.title

        // Recording the position here lets the click handler know which row to clear when the
        // selection first changes.
        if (currentItem == currentLanguage) {
            lastCheckedPosition = holder.bindingAdapterPosition
        }

        if (position == lastCheckedPosition) {
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.GONE
        }

        // Places the language icon at the end side of the title, which follows layout direction
        // because the relative variant is used.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(holder.item.context, currentItem.iconResId),
            null
        )
    }
}
