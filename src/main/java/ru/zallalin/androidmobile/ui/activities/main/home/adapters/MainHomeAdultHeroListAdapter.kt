/*
 * Shows a fixed list of ShowcaseItem as image cards. Each holder loads the item's image through
 * Glide with a hero placeholder, writes analytics parameters to its ConstraintLayoutScrollable,
 * and sends clicks to the shared listener. The list is given at construction and the adapter has
 * no method to replace it.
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

class MainHomeAdultHeroListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) :
    RecyclerView.Adapter<MainHomeAdultHeroListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_home_row_adult_hero_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The holder is inner so its click handler can read the adapter's items and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLoggerableView: ConstraintLayoutScrollable = itemView.findViewById(R.id.main_view_characters)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)

        fun bind(item: ShowcaseItem, position: Int) = with(itemView) {
            // The load starts only when the helper returns a context. When it returns null, the
            // image view keeps whatever it showed before.
            UtilWithoutContext.isValidContextForGlide(context)?.let { glideContext ->
                Glide.with(glideContext)
                    .load(item.image)
                    .placeholder(R.drawable.placeholder_heroes)
                    .into(image)
            }
            contentDescription = item.id
            // The analytics index is the holder's bindingAdapterPosition at bind time.
            mainLoggerableView.element.updateParams(
                ElementType.CHARACTER,
                attribute = item.alias,
                index = bindingAdapterPosition,
                text = item.description
            )
            mainLoggerableView.element.setContent(item.uid, productId = item.uid)
            mainLoggerableView.element.setAction(null, attributeStr = item.id.toString())

            // The position is read again when the click happens. NO_POSITION (-1) means the holder
            // is no longer tied to an adapter item, and the check stops that -1 from being used as
            // an index into items.
            mainLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(items[bindingAdapterPosition])
                }
            }
        }
    }
}
