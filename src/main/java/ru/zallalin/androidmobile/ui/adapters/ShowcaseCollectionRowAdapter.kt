/*
 * Adapts one showcase row, a ShowcaseRowItem, to a RecyclerView. The row supplies both the item
 * count and each item by position, and every card shows that item's image and forwards clicks to
 * an optional listener.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

class ShowcaseCollectionRowAdapter(
    private val row: ShowcaseRowItem,
    private val listener: IShowcaseItemClickListener?
) : RecyclerView.Adapter<ShowcaseCollectionRowAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_section_card_collection, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return row.itemsCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemAt may return null, and bind then skips the image load.
        holder.bind(row.getItemAt(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageViewLoggerable = itemView.findViewById(R.id.itemImage)
        fun bind(item: ShowcaseItem?) {
            item?.let {
                // Shows ic_temp while the image is loading.
                Glide.with(image)
                    .load(it.image)
                    .placeholder(R.drawable.ic_temp)
                    .into(image)
            }
            image.setOnClickListener {
                // The item is looked up again with the holder's position at click time rather than
                // captured at bind. If no item is found, or the listener is null, the click does
                // nothing.
                row.getItemAt(adapterPosition)?.let { listener?.onShowcaseItemClick(it) }
            }
        }
    }
}
