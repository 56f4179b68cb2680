/*
 * Binds collection tiles from a list of ShowcaseItem: each position inflates the same layout. bind
 * loads a center-cropped image, tags the analytics element, sets the accessibility label and
 * forwards clicks. Data flows one way, from items into the views; the only callback out is the
 * optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeCollectionListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeCollectionListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_collection_list_item,
                parent,
                false
            )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mainLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.main_view)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)

        fun bind(item: ShowcaseItem) {

            // The image loads only when the helper yields a context, and is cropped to fill the
            // tile.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item.image)
                    .centerCrop()
                    .into(image)
            }

            mainLoggerableView.element.updateParams(
                ElementType.COLLECTION,
                item.alias,
                bindingAdapterPosition
            )

            // Both ids are the item's uid; the type is product_type converted by toCls, or null
            // when product_type is missing.
            mainLoggerableView.element.setContent(
                item.uid, item.product_type?.toCls(), item.uid
            )

            // The alias serves as the content description, matching the name given to
            // updateParams.
            this.itemView.contentDescription = item.alias

            // The listener gets the item at the position current at click time; a position of -1,
            // seen while the holder is detached from the data, is ignored.
            mainLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != -1) listener?.onShowcaseItemClick(items[bindingAdapterPosition])
            }
        }
    }
}
