/*
 * Shows a fixed list of trending items, each with a rounded poster and a rank image chosen by its
 * position. The list and listener are set at construction, and the adapter never diffs or updates
 * them. Each bind loads the poster, sets the rank icon and accessibility text, tags the image
 * container for analytics and reports clicks to the listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeRedesignTrendingListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeRedesignTrendingListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.rv_item_home_row_redesign_trending_line_main_list_item,
                parent, false
            )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes the fixed list directly, because the items are never null.
        holder.bind(items[position])
    }

    /**
     * The count is fixed by the list given at construction.
     */
    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cwImageLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.layout_image_trending_line)
        private val image: AppCompatImageView = itemView.findViewById(R.id.content_poster)
        private val imageNumber: AppCompatImageView = itemView.findViewById(R.id.thumbnail_number)
        fun bind(item: ShowcaseItem) {

            // No image is loaded when the helper returns no usable context.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.image_vertical)
                    .transform(RoundedCorners(20))
                    .placeholder(R.drawable.placeholder_vertical_poster)
                    .error(R.drawable.placeholder_vertical_poster)
                    .into(image)
            }

            itemView.contentDescription = item.alias
            // Positions that TopListIcons.find does not match fall back to the first rank
            // drawable.
            imageNumber.setImageResource(
                TopListIcons.find(bindingAdapterPosition)?.drawableResource
                    ?: R.drawable.trending_line_1
            )

            cwImageLoggerableView.element.updateParams(
                ElementType.PRODUCT,
                item.alias,
                bindingAdapterPosition,
                item.title
            )


            cwImageLoggerableView.element.setContent(
                item.uid,
                item.product_type?.toCls(),
                item.uid
            )
            // Looks up the item by its current position at click time and ignores clicks once the
            // holder has no position.
            cwImageLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != NO_POSITION)
                    listener?.onShowcaseItemClick(items[bindingAdapterPosition])
            }
        }
    }
}
