/*
 * Binds one radio button per interface language and checks only the row whose isoCode equals
 * currentLanguageCode. Clicks report that code to the listener, and focus changes report the
 * button id. The adapter never changes currentLanguageCode itself, so the owner must set it and
 * rebind for the checked row to move.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.databinding.ItemLanguageInterfaceBinding
import ru.zallalin.androidmobile.localization.LocalizationHelper

class LanguageInterfaceAdapter(
        private val list: List<LocalizationHelper.LocalizationLanguage>,
        private val listener: IReasonsListener?,
        var currentLanguageCode :String = ""
) : RecyclerView.Adapter<LanguageInterfaceAdapter.ViewHolder>() {

    interface IReasonsListener {
        fun onLanguageInterfaceItemChecked(isChecked: Boolean, item: String)
        fun onItemFocused(id : Int)
    }

    inner class ViewHolder(val binding: ItemLanguageInterfaceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemLanguageInterfaceBinding =
                ItemLanguageInterfaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val isChecked = item.isoCode == currentLanguageCode
        holder.binding.apply {
                radiobutton.text = item.title
            radiobutton.element?.setAttributes(
                    radiobutton.element?.getElementType(),
                    item.isoCode,
                    position,
                    item.title
            )
            radiobutton.isChecked = isChecked
            // The checked row takes focus whenever it is bound, so after a rebind focus lands on
            // the current language.
            if (isChecked) {
                radiobutton.requestFocus()
            }
            radiobutton.setOnClickListener {
                // Always sends true, since a radio click only selects and never clears.
                listener?.onLanguageInterfaceItemChecked(true, item.isoCode)
            }
            // The flag is ignored, so this fires on both gaining and losing focus.
            radiobutton.setOnFocusChangeListener { _, _ ->
                listener?.onItemFocused(holder.binding.radiobutton.id)
            }
        }
    }
}
