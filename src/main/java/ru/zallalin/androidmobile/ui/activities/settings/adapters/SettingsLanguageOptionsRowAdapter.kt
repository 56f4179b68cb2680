/*
 * Shows each language from the given list as a row with an icon and a localized title. Rows are
 * inflated from one layout and filled by position, and the adapter itself never changes the list.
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

/**
 * Адаптер для списка выбора языка в настройках.
 *
 * @param list Список доступных языков для отображения.
 */
class SettingsLanguageOptionsRowAdapter(
    val list: List<LocalizationHelper.LocalizationLanguage>
) : RecyclerView.Adapter<SettingsLanguageOptionsRowAdapter.ViewHolder>() {

    /**
     * Uses attachToRoot false because RecyclerView attaches the row itself, while passing the
     * parent still applies the layout's params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_settings_list_language_options,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // The drawable is resolved from the item's resource id with the row's context on every
        // bind.
        holder.image.setImageDrawable(ContextCompat.getDrawable(holder.item.context, item.iconResId))
        holder.textLocalized.setText(item.title)
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = list.size

    /**
     * ViewHolder для элементов списка выбора языка.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder, so recycled rows reuse them without repeating
         * findViewById.
         */
        internal val item: ConstraintLayout = itemView.findViewById(R.id.sub_ll_content)
        internal val image: AppCompatImageView = itemView.findViewById(R.id.icon_view_content)
        internal val textLocalized: TextViewCustomLocalized =
            itemView.findViewById(R.id.subtext_content_selection)
    }
}
