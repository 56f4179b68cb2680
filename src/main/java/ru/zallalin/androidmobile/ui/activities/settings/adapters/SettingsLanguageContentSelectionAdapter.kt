/*
 * Shows content languages as checkable rows, and setData replaces the whole list at once. Each row
 * shows the language title and icon, and its checkbox is checked when the item is selected or
 * default. A tap passes the item at the row's current position to the listener. The adapter
 * changes no item state itself; new states arrive only through setData.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem

class SettingsLanguageContentSelectionAdapter (
    val listener: Listener,
) : RecyclerView.Adapter<SettingsLanguageContentSelectionAdapter.ViewHolder>() {

    /**
     * The list is empty until setData is called, so no rows appear before then.
     */
    private var items: List<ContentLanguageItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(value: List<ContentLanguageItem>) {
        items = value
        // Every row is rebound because the new list may differ anywhere. The lint warning for this
        // is suppressed.
        notifyDataSetChanged()
    }

    interface Listener {
        fun onItemClicked(item: ContentLanguageItem)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkbox: CheckboxLoggerable = itemView.findViewById(R.id.check_box)
        fun bind(item: ContentLanguageItem) {
            val lang = item.language
            checkbox.text = lang.title
            // A default language always shows as checked, whatever selected holds.
            checkbox.isChecked = item.selected || item.default

            checkbox.setOnClickListener {
                // The item is looked up when the tap happens, so it comes from the list as it
                // stands at that moment.
                listener.onItemClicked(items[bindingAdapterPosition])
            }

            checkbox.element.updateParams(text = lang.title, index = bindingAdapterPosition)

            // The icon goes in the start slot, so it sits on the leading side in both layout
            // directions.
            checkbox.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(itemView.context, lang.iconResId),
                null,
                null,
                null
            )
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_settings_language_content_selection, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
