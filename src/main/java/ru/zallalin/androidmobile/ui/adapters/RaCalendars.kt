/*
 * An adapter that shows calendar content as image cards. Replacing contents redraws every row.
 * Each card loads the content's horizontal image_15x path from a fixed host and shows ic_temp
 * while loading and on failure. Tapping a card passes its content to the optional onItemClick.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.models.api_models.calendar_models.Content

class RaCalendars(val onItemClick: ((contentItem: Content) -> Unit)? = null) :
    RecyclerView.Adapter<RaCalendars.ViewHolder>() {

    var contents: List<Content> = emptyList()
        set(value){
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(content: Content) {
            Glide.with(itemView.context)
                .load("https://api.videohub.example${content.horizontal.image_15x}")
                .placeholder(R.drawable.ic_temp)
                .error(R.drawable.ic_temp)
                .into(itemView.findViewById<ImageViewLoggerable>(R.id.itemImage))

            // The listener is reset on each bind, so a recycled view reports its current content.
            // A null callback makes taps do nothing.
            itemView.setOnClickListener {
                onItemClick?.invoke(content)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.rv_item_section_card,
            parent,
            false
        )
        return ViewHolder(
            v
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun getItemCount() = contents.size

}
