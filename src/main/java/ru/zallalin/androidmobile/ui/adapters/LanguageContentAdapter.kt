/*
 * Binds one checkbox row per content language and reports clicks and focus changes to the listener
 * without changing the selection itself. A click resets the box to the item's stored selected flag
 * and sends the opposite flag as the requested state. The visible check therefore changes only
 * after the caller updates list and the rows are rebound.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.ItemLanguageContentBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem

/**
 * Replaced from outside; RecyclerView shows a new list only after the adapter is notified.
 */
class LanguageContentAdapter(
        var list: List<ContentLanguageItem>,
        private val listener: IReasonsListener?,
        private val isNeedFocus: Boolean = false
) : RecyclerView.Adapter<LanguageContentAdapter.ViewHolder>() {

    interface IReasonsListener {
        fun onLanguageContentItemChecked(item: LocalizationHelper.LocalizationLanguage, isChecked: Boolean)
        fun onItemFocused(id: Int)
    }

    inner class ViewHolder(val binding: ItemLanguageContentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemLanguageContentBinding =
                ItemLanguageContentBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            // Each time row 0 is bound with isNeedFocus set, it requests focus again.
            if (position == 0 && isNeedFocus) {
                checkbox.requestFocus()
            }
            checkbox.text = item.language.title
            checkbox.element?.setAttributes(
                    checkbox.element?.elementType,
                    item.language.isoCode,
                    position,
                    item.language.title
            )
            checkbox.isChecked = item.selected
            checkbox.setOnClickListener {
                // Undoes the toggle the click already applied, so item.selected stays the only
                // source of the checked state.
                checkbox.isChecked = item.selected
                listener?.onLanguageContentItemChecked(
                        item.language,
                        !item.selected
                )
            }
            // The focus flag is ignored, so the listener hears both gaining and losing focus.
            checkbox.setOnFocusChangeListener { _, _ ->
                listener?.onItemFocused(holder.binding.checkbox.id)
            }
        }
    }
}
