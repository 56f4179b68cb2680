/*
 * Shows a horizontal strip of content cards, each with a title and an image. The outer
 * search-results adapter gives this adapter one section's item list and the click listener.
 * onBindViewHolder looks up the item by position, and ViewHolder.bind fills the card, loads or
 * resets the image, sets the analytics parameters and routes image clicks back to the listener.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.models.api_models.ContentItem

class RaSearchResultCardNew(
    private val itemList: List<ContentItem>?,
    val listener: ISearchResultsListener
) : RecyclerView.Adapter<RaSearchResultCardNew.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_section_card_with_title, null)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null list never reaches this line with a real position, because getItemCount then
        // reports zero.
        holder.bind(itemList?.get(position))

    }


    override fun getItemCount(): Int {
        // Treats a missing list as empty, so the strip shows no cards instead of failing.
        return itemList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: ContentItem?) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = item?.title
            // A null item also passes this check, because null differs from the empty string, so
            // Glide is then asked to load a null model.
            if (item?.getImage() != "") { //check for empty image
                Glide.with(itemView.context).load(item?.getImage()).placeholder(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_temp
                    )
                ).error(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_temp
                    )
                ).into(itemView.findViewById(R.id.itemImage))
            } else {
                // Clearing cancels any load still pending from the item this recycled holder
                // showed before, so a late result cannot overwrite the fallback drawable set next.
                Glide.with(itemView.context).clear(itemView.findViewById<ImageViewLoggerable>(R.id.itemImage))
                itemView.findViewById<ImageViewLoggerable>(R.id.itemImage).setImageResource(R.drawable.ic_temp)
            }
            // Passes the type "product", the item's alias and the holder's current adapter
            // position, so logged events are tied to this card.
            itemView.findViewById<ImageViewLoggerable>(R.id.itemImage).element.setParams("product",item?.alias,adapterPosition,null)
            itemView.findViewById<ImageViewLoggerable>(R.id.itemImage)
                .setOnClickListener(View.OnClickListener {
                    // When the bound item is null the click is ignored.
                    item?.let { listener.onItemClickListener(it) }
                })
        }
    }
}
