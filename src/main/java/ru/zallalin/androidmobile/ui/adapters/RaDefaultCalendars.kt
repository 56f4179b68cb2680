/*
 * Fills a RecyclerView with a fixed number of identical placeholder cards, each showing the
 * default placeholder drawable in the section card layout; no data is passed in, so every position
 * binds the same way.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable

class RaDefaultCalendars :
    RecyclerView.Adapter<RaDefaultCalendars.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {

            val image: ImageViewLoggerable = itemView.findViewById<ImageViewLoggerable>(R.id.itemImage)

            image.setImageResource(R.drawable.ic_default_item_place_holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_section_card, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind()
    }

    override fun getItemCount(): Int {

        // Fixed count that depends on no data; changing it changes how many placeholder cards
        // appear.
        return 10
    }
}
