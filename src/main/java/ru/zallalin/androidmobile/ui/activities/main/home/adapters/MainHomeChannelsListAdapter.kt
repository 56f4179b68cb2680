/*
 * Shows TV channel tiles from a list of ShowcaseItem, inflating one layout per position and
 * binding each one through ViewHolder.bind. Binding loads the channel logo and sets the age
 * rating. It tags the tile's analytics element with the channel alias, position, title and id, and
 * wires clicks to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeChannelsListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeChannelsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_channels_list_item,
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

        /**
         * Views are looked up once per holder and reused on every rebind of a recycled tile.
         */
        private val mainLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.main_view)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview_channel)
        private val ratingAge: AppCompatTextView = itemView.findViewById(R.id.tv_rating_age)

        fun bind(item: ShowcaseItem) {
            // Glide shows placeholder_tv while loading and falls back to item.background if the
            // load fails; nothing loads when the helper returns no context.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item.image)
                    .placeholder(R.drawable.placeholder_tv)
                    .error(item.background)
                    .into(image)
            }

            val id = item.id
            ratingAge.text = item.rating_age

            mainLoggerableView.element.updateParams(
                ElementType.TV_CHANNEL,
                item.alias,
                bindingAdapterPosition,
                item.title
            )

            // Content is keyed by the item id on both sides, with the TV_CHANNEL name as the type,
            // while updateParams above uses the alias.
            mainLoggerableView.element.setContent(
                id, ElementType.TV_CHANNEL.nameString, id
            )

            itemView.contentDescription = item.alias

            // Instead of using a captured item, this reads items at the holder's position at click
            // time, and skips the call when that position is -1.
            mainLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != -1) listener?.onShowcaseItemClick(
                    items[bindingAdapterPosition]
                )
            }
        }
    }
}
