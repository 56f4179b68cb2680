/*
 * Supplies catch-up cards from a fixed list of ShowcaseItem. onCreateViewHolder inflates the same
 * card layout for every position, and onBindViewHolder passes the item at that position to
 * ViewHolder.bind. Binding fills the poster, title, age rating and genre, and sizes the card
 * either to fixed resource dimensions or to its parent. It also registers the item with the card's
 * analytics element and forwards clicks to the optional listener; with a null listener the cards
 * still render but taps do nothing.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowMovieCatchupListItemBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

/**
 * isResizable is fixed for the adapter's life and chooses the card sizing in bind; items is only
 * read by index.
 */
class MainHomeCatchupMulitplexListAdapter(
    private val items: List<ShowcaseItem>,
    private val isResizable: Boolean,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeCatchupMulitplexListAdapter.ViewHolder>() {

    companion object {
        private const val CATCHUP_MOVIES_TYPE = "Catchups.Movie"
        private const val CATCHUP_SERIES_TYPE = "Catchups.Series"
        /**
         * Used when an item's rating_age is null, so the age badge is never left empty.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_movie_catchup_list_item,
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

        private val viewBinding: RvItemHomeRowMovieCatchupListItemBinding by viewBinding()

        fun bind(item: ShowcaseItem?) {

            // The poster is requested only when the helper returns a context; otherwise no load is
            // made and the image view keeps whatever it last displayed.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
                Glide.with(context)
                    .load(item?.image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .centerCrop()
                    .into(viewBinding.thumbnailImageviewCatchup)
            }

            val context = itemView.context
            val layoutParams = viewBinding.cardViewCatchup.layoutParams

            // Fixed mode converts the two paging-card dimension resources to pixels; resizable
            // mode lets the card fill the row width and take its own height.
            if (!isResizable) {
                layoutParams.width =
                    context.resources.getDimensionPixelSize(R.dimen.catchup_paging_card_height)
                layoutParams.height =
                    context.resources.getDimensionPixelSize(R.dimen.catchup_paging_card_width)
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Assigning the params back makes the card request a new layout; changing the fields
            // of the object alone would not re-measure a recycled view.
            viewBinding.cardViewCatchup.layoutParams = layoutParams

            // Only CatchupMovie maps to the movie type; every other type, and a null item, is
            // reported as series.
            val catchupType = if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupMovie)
                CATCHUP_MOVIES_TYPE
            else
                CATCHUP_SERIES_TYPE

            viewBinding.cardViewCatchup.element.setContent(
                item?.id,
                catchupType,
                item?.id
            )

            viewBinding.cardViewCatchup.element.updateParams(
                ElementType.CATCHUP,
                item?.id,
                bindingAdapterPosition
            )

            // The click sends the item captured at bind time, but is dropped while the holder has
            // no adapter position (-1), for example during removal.
            viewBinding.cardViewCatchup.setOnClickListener {
                if (bindingAdapterPosition != -1) listener?.onShowcaseItemClick(item)
            }

            viewBinding.titleCatchup.text = item?.title
            this.itemView.contentDescription = item?.id
            setDescription(item)
        }

        private fun setDescription(item: ShowcaseItem?) {
            // Genre is set even when null, which clears text left over from a previously bound
            // item.
            viewBinding.ratingAgeCatchup.text = item?.rating_age ?: DEFAULT_RATING_AGE
            viewBinding.genreCatchup.text = item?.catchupGenre?.title
        }
    }
}
