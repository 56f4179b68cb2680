/*
 * Shows a list of ShowcaseItem entries as rows inflated from one layout, each row bound by its
 * ViewHolder. When binding, the holder loads the item's vertical image through Glide, shows the
 * badge strip only when there are badges, sets the content description, and sends row clicks to
 * the listener given to the adapter.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class TrendingContentAdapter(
    private var items: List<ShowcaseItem>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<TrendingContentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_line_detail_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder accepts a nullable item, so every field access inside bind is null-guarded.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.itemImage)
        private val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)

        fun bind(item: ShowcaseItem?) {
            // Glide loads only when isValidContextForGlide returns a context; otherwise the image
            // view is left as it is. On failure the poster placeholder is shown, and while loading
            // the home placeholder.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item?.image_vertical)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.placeholder_vertical_poster)
                    .placeholder(R.drawable.main_home_product_placeholder)
                    .centerCrop()
                    .into(image)
            }


            // A null item, a null badge list and an empty badge list all reach the run branch and
            // hide the strip. Because this is set on every bind, a recycled holder does not carry
            // over the previous row's badges.
            item?.underPosterBadges?.takeIf { it.isNotEmpty() }?.let {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(item.underPosterBadges))
            } ?: run {
                badges.visibility = View.GONE
            }

            // The click listener is set again on each bind; for a null item the click does
            // nothing.
            itemView.setOnClickListener {
                item?.let { listener.onItemClick(it) }
            }

            itemView.contentDescription = item?.alias
        }
    }
}
