/*
 * Shows one ShowcaseRowItem as a horizontal list of hero cards. The row object is both the item
 * count and the data source, with no copy kept in the adapter. Each ViewHolder loads the hero
 * image with Glide, tints its background when a color is given, and passes card clicks to the
 * optional listener. At click time the row is read again at the holder's current adapter position,
 * so the item passed on is looked up when the tap happens rather than captured at bind.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.HeroShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseRowItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

class ShowcaseHeroRowAdapter(
    private val row: ShowcaseRowItem,
    private val listener: IShowcaseItemClickListener?
) :
    RecyclerView.Adapter<ShowcaseHeroRowAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseHeroRowAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rv_item_section_card_hero, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When getItemAt returns null, nothing is bound, and the recycled holder keeps whatever it
        // showed before.
        row.getItemAt(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return row.itemsCount
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val image: ImageView
        private val background: View?
        private val mainView: FrameLayoutLoggerable

        init {
            image = itemView.findViewById(R.id.itemImage)
            background = itemView.findViewById(R.id.imgBackground)
            mainView = itemView.findViewById(R.id.main_view)
        }

        fun bind(item: ShowcaseItem) {
            // Items of any other ShowcaseItem type are skipped entirely, so their holder keeps its
            // previous image, tint and click listener.
            if (item is HeroShowcaseItem) {
                Glide
                    .with(image)
                    .load(item.hero?.image)
                    .placeholder(R.drawable.ic_temp)
                    .into(image)
                val backgroundColor = item.hero?.backgroundColor
                if (backgroundColor != null) {
                    // The force-unwrap is reached only when a color exists, so a layout without
                    // imgBackground fails only for tinted heroes.
                    background!!.background.setTint(backgroundColor.toInt())
                }
                mainView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (listener != null) {
                            // adapterPosition is read when the tap happens, not at bind, so moves
                            // after binding still resolve to the current row item.
                            row.getItemAt(adapterPosition)?.let { listener.onShowcaseItemClick(it) }
                        }
                    }
                })
            }
        }
    }
}
