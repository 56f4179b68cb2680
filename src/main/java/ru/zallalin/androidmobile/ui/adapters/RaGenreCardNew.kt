/*
 * Binds a list of ContentItem values to titled section cards, loads each item's image with Glide
 * and reports taps to the supplied listener. Each bind also tags the image view for analytics with
 * the product element type, the item alias and the holder's adapter position. onBindViewHolder
 * reads the list by index, so any change to its contents must be followed by a notify call on the
 * adapter.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.models.api_models.ContentItem

class RaGenreCardNew(
    val items: List<ContentItem>,
    val listener: IRaGenreCardNewListener,
) : RecyclerView.Adapter<RaGenreCardNew.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ContentItem) {
            val title = itemView.findViewById<TextView>(R.id.tvTitle)
            title.text = item.title
            val imageUrl = item.getImage()
            // The same drawable serves as the placeholder while loading and as the fallback when
            // the load fails.
            Glide.with(itemView.context)
                .load(imageUrl)
                .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.ic_temp))
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.ic_temp))
                .into(itemView.findViewById<ImageViewLoggerable>(R.id.itemImage))

            // LOGGER
            val logger = itemView.findViewById<ImageViewLoggerable>(R.id.itemImage)

            logger.element.setParams(
                ElementType.PRODUCT.nameString,
                item.alias,
                this.adapterPosition,
                null,
            )

            // A new listener is set on each bind and captures this item, so a recycled holder
            // reports the item it currently shows.
            itemView.setOnClickListener { listener.onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_section_card_with_title, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
