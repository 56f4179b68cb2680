/*
 * Shows interface languages as a single-choice list in which only the current language's row shows
 * its check mark. currentLanguage holds the choice and lastCheckedPosition remembers its row.
 * Binding updates that position when it meets the current language. A tap on a different language
 * swaps the choice and refreshes only the old and new rows. Languages are compared by reference,
 * not by equals.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

class SettingsLanguageInterfaceSelectionAdapter (
    private val items: List<LocalizationHelper.LocalizationLanguage>,
    currentLanguage: LocalizationHelper.LocalizationLanguage
    ) : RecyclerView.Adapter<SettingsLanguageInterfaceSelectionAdapter.ViewHolder>() {

    /**
     * The constructor value seeds this, and taps overwrite it, so a caller can read the chosen
     * language afterwards.
     */
    var currentLanguage: LocalizationHelper.LocalizationLanguage = currentLanguage

    /**
     * -1 until the current language's row is bound in onBindViewHolder or a different language is
     * tapped.
     */
    private var lastCheckedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val item: ConstraintLayoutLoggerable = itemView.findViewById(R.id.interface_language_item)
        internal val title: TextViewCustomLocalized = itemView.findViewById(R.id.tv_language_title)
        internal val checkBox: AppCompatImageView = itemView.findViewById(R.id.iv_check_box)
        init {
            item.setOnClickListener {
                val lang = items[bindingAdapterPosition]

                // Tapping the language that is already current does nothing, so no row is
                // refreshed.
                if (lang !== currentLanguage) {
                    currentLanguage = lang

                    // The old position is saved before it is overwritten so that both rows get
                    // redrawn. For example, moving from row 1 to row 3 refreshes row 1, hiding its
                    // mark, and row 3, showing its mark.
                    val previous = lastCheckedPosition
                    lastCheckedPosition = bindingAdapterPosition

                    notifyItemChanged(previous)
                    notifyItemChanged(lastCheckedPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.rv_item_settings_language_interface_selection, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lang = items[position]
        holder.title.setText(lang.title)

        // The icon goes in the end slot, after the title.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(holder.item.context, lang.iconResId),
            null
        )

        // Reference equality is used, so the current language is marked only if it is the same
        // instance found in items.
        if (lang === currentLanguage) {
            lastCheckedPosition = holder.bindingAdapterPosition
        }

        // Every other row gets GONE, which also clears a check mark left on a recycled holder.
        if (position == lastCheckedPosition){
            holder.checkBox.visibility = View.VISIBLE
        } else{
            holder.checkBox.visibility = View.GONE
        }

        holder.item.element.updateParams(index = position, text = lang.title)
    }
}
