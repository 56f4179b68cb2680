/*
 * Feeds paged showcase items into hero tiles, each showing the hero image over a background tinted
 * with the hero colour and reporting itself to analytics as a product. The paging base class
 * supplies items through getItem, and ITEM_COMPARATOR decides how list updates are diffed. The
 * onItemCreated callback fires each time a new holder is created. The click listener is stored on
 * the adapter by setListener and read only when a tile is tapped, so it can be set or replaced
 * after tiles are already bound.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeHeroListPagingAdapter(private val onItemCreated: () -> Unit) :
    PagingDataAdapter<ShowcaseItem, MainHomeHeroListPagingAdapter.ViewHolder>(
        ITEM_COMPARATOR
    ) {

    companion object {
        /**
         * Both checks use full equality, so a changed field makes the item count as a different
         * one. The diff then removes and inserts it instead of rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean =
                oldItem == newItem
        }
    }

    private var listener: IShowcaseMainClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Runs before inflation on each holder creation only, not on rebinding, so it tracks new
        // views rather than shown items.
        onItemCreated()
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.rv_item_home_row_heroes_list_item,
            parent,
            false
        )

        return ViewHolder(view)
    }

    /**
     * getItem returns null for a placeholder that paging has not loaded yet. bind handles that
     * case.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    fun setListener(listener: IShowcaseMainClickListener?) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLoggerableView: ConstraintLayoutScrollable =
            itemView.findViewById(R.id.main_view_heroes)
        private val background: View = itemView.findViewById(R.id.background_view)
        private val avatar: AppCompatImageView = itemView.findViewById(R.id.hero_imageview)

        fun bind(character: ShowcaseItem?) {
            // For a null placeholder the holder is left untouched, including the previous image,
            // tint, analytics and click handler.
            character ?: return
            mainLoggerableView.contentDescription = character.alias
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            // No load starts when the helper returns null. A null hero image is handed to Glide as
            // it is.
            context?.let { Glide.with(it).load(character.hero?.image).into(avatar) }
            // Tints this holder's own mutated background drawable; without a colour the previous tint
            // from a recycled holder remains.
            character.hero?.backgroundColor?.let { background.background.mutate().setTint(it) }

            // The position recorded is the one at bind time and is not refreshed if the item later
            // moves without a rebind.
            mainLoggerableView.element.updateParams(
                ElementType.PRODUCT,
                character.alias,
                bindingAdapterPosition
            )
            // uid is given as both the first and the last argument. The class argument is null
            // when product_type is null.
            mainLoggerableView.element.setContent(
                character.uid, character.product_type?.toCls(), character.uid
            )

            mainLoggerableView.setOnClickListener {

                // The item is read again at tap time and can be null if that position now holds a
                // placeholder.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(getItem(bindingAdapterPosition))
                }
            }
        }
    }
}
