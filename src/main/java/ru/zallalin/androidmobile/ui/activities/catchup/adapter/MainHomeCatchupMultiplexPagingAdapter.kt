/*
 * Shows a paged row of catchup cards, each with an image, title, age rating and genre. Items come
 * from PagingData, and getItem can return null for a position whose page has not loaded yet, so
 * bind handles a null item throughout. The constructor's isResizable sets whether cards get a
 * fixed pixel size or fill the parent width, and onItemCreated is called each time a new view
 * holder is inflated. The click listener is stored on the adapter and read at click time, so
 * setListener also affects cards that are already bound.
 */
package ru.zallalin.androidmobile.ui.activities.catchup.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowCatchupListItemBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseItemClickListener

class MainHomeCatchupMultiplexPagingAdapter(
    private val isResizable: Boolean,
    private val onItemCreated: () -> Unit
) :
    PagingDataAdapter<ShowcaseItem, MainHomeCatchupMultiplexPagingAdapter.ViewHolder>(ITEM_COMPARATOR) {
    /**
     * Read only when a card is clicked, never captured at bind.
     */
    private var listener: IShowcaseItemClickListener? = null
    
    /**
     * Both checks use full equality, so an entry whose fields change counts as a different item
     * rather than as the same item with new contents.
     */
    companion object {
        @SuppressLint("DiffUtilEquals")
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShowcaseItem>() {
            override fun areItemsTheSame(oldItem: ShowcaseItem, newItem: ShowcaseItem): Boolean {
                return oldItem == newItem
            }
            
            override fun areContentsTheSame(
                oldItem: ShowcaseItem,
                newItem: ShowcaseItem
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * The movie label is sent only for CatchupMovie. Any other type, including a null item,
         * gets the series label.
         */
        private const val CATCHUP_MOVIES_TYPE = "Catchups.Movie"
        private const val CATCHUP_SERIES_TYPE = "Catchups.Series"

        /**
         * Shown when an item's rating_age is null.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }

    fun setListener(listener: IShowcaseItemClickListener?) {
        this.listener = listener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Runs once per holder created, before inflation, and not again when a recycled holder is
        // rebound.
        onItemCreated()
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.rv_item_home_row_catchup_list_item, parent, false)
        )
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem may return null for a page not loaded yet, and calling it also lets paging load
        // more pages near this position.
        holder.bind(getItem(position))
    }
    
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBinding: RvItemHomeRowCatchupListItemBinding by viewBinding()
        
        fun bind(item: ShowcaseItem?) {
            // DiskCacheStrategy.DATA caches the source image data, not the cropped result.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item?.image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .centerCrop()
                    .into(viewBinding.thumbnailImageviewCatchup)
            }
            
            // Both branches rewrite the size on every bind, so a recycled card never keeps a size
            // set for another mode.
            itemView.context.also { context ->
                viewBinding.cardViewCatchup.layoutParams.also { layoutParams ->
                    if (!isResizable) {
                        layoutParams.width = context.resources
                            .getDimensionPixelSize(R.dimen.catchup_paging_card_height)
                        
                        layoutParams.height = context.resources
                            .getDimensionPixelSize(R.dimen.catchup_paging_card_width)
                    } else {
                        // Resizable cards fill the parent's width and take their height from their
                        // content.
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Assigning the params back makes the view apply the new size.
                    viewBinding.cardViewCatchup.layoutParams = layoutParams
                }
            }
            viewBinding.cardViewCatchup.element.updateParams(
                ElementType.CATCHUP,
                item?.id,
                bindingAdapterPosition
            )
            // The item id is passed both as the first and the third argument.
            viewBinding.cardViewCatchup.element.setContent(
                item?.id,
                if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupMovie) CATCHUP_MOVIES_TYPE else CATCHUP_SERIES_TYPE,
                item?.id
            )

            // The click looks up the item at the current position and ignores NO_POSITION, so the
            // listener gets the entry the card shows now.
            viewBinding.cardViewCatchup.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onShowcaseItemClick(getItem(bindingAdapterPosition))
            }
    
            viewBinding.titleCatchup.text = item?.title

            setDescription(item)
            
            itemView.contentDescription = item?.id
        }

        /**
         * A null item still shows the default age badge and an empty genre.
         */
        private fun setDescription(item: ShowcaseItem?) = with(viewBinding) {
           ratingAgeCatchup.text = item?.rating_age?: DEFAULT_RATING_AGE

            genreCatchup.text = item?.catchupGenre?.title
        }
    }
}
