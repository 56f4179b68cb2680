/*
 * Shows placeholder calendar cards. Every position binds the same drawable into the card layout
 * that SettingsCalendarsAdapter also uses, with no data and no click handling.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R

/**
 * Adapter showing placeholder calendar cards.
 */

class SettingsDefaultCalendarsAdapter : RecyclerView.Adapter<SettingsDefaultCalendarsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_section_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // Always ten placeholder cards, whatever the number of real calendars.
        return 10
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemImage : ImageView = itemView.findViewById(R.id.itemImage)

        fun bind() {
            // A local drawable, so no network load or context check is needed.
            itemImage.setImageResource(R.drawable.placeholder_default_item)
        }
    }
}
