/*
 * Feeds the items of one ShowcaseRowItem into a RecyclerView as image cards. The item count and
 * each bound item come from the row, Glide loads the item's image into the card, and a tap on the
 * card goes to the optional click listener. The ViewHolder is an inner class so that its click
 * handler can read the same row and listener the adapter holds.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

class ShowcaseProductRowAdapter(private val row: ShowcaseRowItem, private val listener: IShowcaseItemClickListener?) :
    RecyclerView.Adapter<ShowcaseProductRowAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each card is inflated from rv_item_section_card with attachToRoot false, because
        // RecyclerView attaches the view itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_section_card, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return row.itemsCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row may return null for a position, and bind then sets nothing.
        holder.bind(row.getItemAt(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageViewLoggerable = itemView.findViewById(R.id.itemImage)
        private val mainView: LinearLayoutLoggerable = itemView.findViewById(R.id.main_view)

        fun bind(item: ShowcaseItem?) {
            if (item != null) {
                // Glide shows ic_temp until the item's image has loaded.
                Glide.with(image)
                    .load(item.image)
                    .placeholder(R.drawable.ic_temp)
                    .into(image)
                mainView.setOnClickListener {
                    // The item is looked up again by the holder's adapter position at tap time,
                    // not the position it was bound at. No callback fires if the row returns null
                    // or there is no listener.
                    row.getItemAt(adapterPosition)?.let { listener?.onShowcaseItemClick(it) }
                }
            }
        }
    }
}
