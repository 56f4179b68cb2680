/*
 * Displays a fixed list of calendar Content items as image cards and reports taps through an
 * optional callback. The list is set once in the constructor and cannot be replaced afterwards.
 * Each card loads content.horizontal.image_15x, appended to the main URL.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.calendar_models.Content

/**
 * Adapter used for showing calendar cards.
 */

class SettingsCalendarsAdapter(
    private val contents : List<Content>,
    val onItemClick : ((Content) -> Unit)? = null
) : RecyclerView.Adapter<SettingsCalendarsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_section_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(contents[position])
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemImage : ImageView = itemView.findViewById(R.id.itemImage)

        fun bind(content: Content) {
            // The Glide load is skipped entirely when the helper returns null.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(debugConfigHandler.URL_MAIN + content.horizontal.image_15x)
                    .into(itemImage)
            }

            // The listener is set again on every bind so that a recycled holder reports the
            // content it now shows; with no callback, taps do nothing.
            itemView.setOnClickListener {
                onItemClick?.invoke(content)
            }
        }
    }
}
