/*
 * Shows a settings menu built from a fixed list of MenuItem entries, one row per entry with an
 * icon, localized text and an analytics-logging container. Binding copies each entry's optional
 * resources into its row. A tap on the row's container passes that entry's id to the optional
 * listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

/**
 * Items are read by position both when a row is bound and when it is tapped. If listener is null,
 * taps do nothing.
 */
class MenuAdapter(
    private val items: ArrayList<MenuItem>,
    private val listener: MenuAdapter.OnMenuListener?
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    interface OnMenuListener {
        fun onMenuItemClicked(id: Int)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val item: LinearLayoutLoggerable = itemView.findViewById(R.id.main_item_container)
        internal val icon: AppCompatImageView = itemView.findViewById(R.id.rv_item_image)
        internal val text: TextViewCustomLocalized = itemView.findViewById(R.id.rv_item_text)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.rv_item_menu_settings_main, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each null field skips its update, so that view keeps whatever it already showed.
        val item = items[position]
        item.iconId?.let { id ->
            holder.icon.setImageResource(id)
        }
        // One text resource feeds three places: the displayed text, the analytics element's text
        // parameter and the row's content description. The last two are resolved through
        // localizationHelper.
        item.textId?.let { id ->
            holder.text.setTextLocalized(id)
            holder.item.element.updateParams(
                text = localizationHelper.getStringByResId(id)
            )
            holder.itemView.contentDescription = localizationHelper.getStringByResId(id)
        }
        item.attribute?.let { attr ->
            holder.item.element.updateParams(
                attribute = attr
            )
        }

        holder.item.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so the
            // id belongs to the item this holder currently shows.
            listener?.onMenuItemClicked(items[holder.adapterPosition].id)
        }
    }
}
