/*
 * Shows ContentItem values as genre list rows with a title, an image and a marker that appears
 * only for preview items, while the subtitle view is always hidden. items is a var, so a caller
 * can swap the list, but getItemCount and onBindViewHolder read it directly, so the adapter must
 * be notified after a swap. Taps pass the bound item to the listener, and each row's container is
 * tagged for analytics with the item alias and position.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.models.api_models.ContentItem

class RaGenreListNew(
    var items: List<ContentItem>,
    val listener: IRaGenreCardNewListener) :
    RecyclerView.Adapter<RaGenreListNew.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ContentItem) {
            val title = itemView.findViewById<TextView>(R.id.txtTitle)
            title.text = item.title

            val subtitle = itemView.findViewById<TextView>(R.id.txtSubtitle)
            // Hidden on every bind, so this adapter never shows a subtitle even though the layout
            // has one.
            subtitle.visibility = View.GONE

            val soon = itemView.findViewById<TextView>(R.id.txtSoon)
            // Set in both branches so a row recycled from a preview item does not keep the marker.
            soon.visibility = if(item.isPreview) View.VISIBLE else View.GONE

            val imageUrl = item.getImage()
            Glide.with(itemView.context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(itemView.findViewById<ImageView>(R.id.img))

            val logger = itemView.findViewById<LinearLayoutLoggerable>(R.id.ll_fav)

            // Same analytics shape as the card adapter, with the element type given as the literal
            // "product".
            logger.element.setParams(
                "product",
                item.alias,
                this.adapterPosition,
                null
            )

            // The listener captures the bound item, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener { listener.onItemSelected(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_genre_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

}
