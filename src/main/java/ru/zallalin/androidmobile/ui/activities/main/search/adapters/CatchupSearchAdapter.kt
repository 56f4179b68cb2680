/*
 * Binds catch-up search results to cards. Each card shows a title, an age rating, a series or
 * movie label and a Glide-loaded poster, and its result layout and card view are fed analytics
 * parameters. The item list is fixed at construction and may be null, which gives no rows. Card
 * taps go to ISearchResultsListener.onCatchupClickListener with the bound item, which may itself
 * be null.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.databinding.RvItemSearchCatchupBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel

class CatchupSearchAdapter(
        private val itemList: List<CatchupSearchItemModel>?,
        private val listener: ISearchResultsListener
) : RecyclerView.Adapter<CatchupSearchAdapter.ViewHolder>() {

    companion object {
        /**
         * Used when the item or its catchupRatingAge is null.
         */
        private const val DEFAULT_RATING_AGE = "18+"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding by viewBinding(RvItemSearchCatchupBinding::class.java)

        fun bind(item: CatchupSearchItemModel?) {
            with(viewBinding) {
                titleCatchup.text = item?.title
                ratingAge.text = item?.catchupRatingAge ?: DEFAULT_RATING_AGE

                // Only CatchupSeries gets the series label. Any other type, or a null item, is
                // labelled as a movie.
                when (item?.getTypeByCls()) {
                    ShowcaseItem.ShowcaseItemType.CatchupSeries -> {
                        cathupType.text = localizationHelper.getStringByResId(R.string.catchup_series_type)
                    }
                    else -> {
                        cathupType.text = localizationHelper.getStringByResId(R.string.catchup_movie_type)
                    }
                }

                val posterImageSrc = item?.getCorrectImageForSearch()
                // An image request is made only when the helper returns a non-null context.
                // Otherwise no Glide call is made for this row on this bind.
                UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                    Glide.with(it)
                        .load(posterImageSrc)
                        .placeholder(R.drawable.placeholder_horizontal_poster)
                        .error(R.drawable.placeholder_horizontal_poster)
                        .into(viewBinding.thumbnailImageviewCatchup)
                }

                // The position is read from bindingAdapterPosition at bind time, so it is the
                // row's place in this adapter when the row was bound.
                viewBinding.constraintSearchResult.element.updateParams(
                    ElementType.CATCHUP,
                    item?.id,
                    bindingAdapterPosition,
                    item?.title
                )
                // The result layout gets the catch-up type string both as content type and as
                // custom_field_str1. The card below only gets updateParams.
                viewBinding.constraintSearchResult.element.setContent(item?.id, itemView.context.getString(R.string.custom_element_type_catchup))
                viewBinding.constraintSearchResult.element.custom_field_str1 = itemView.context.getString(R.string.custom_element_type_catchup)

                viewBinding.cardViewCatchup.element.updateParams(
                    ElementType.CATCHUP,
                    item?.id,
                    bindingAdapterPosition,
                    item?.title
                )
                viewBinding.cardViewCatchup.setOnClickListener {
                    listener.onCatchupClickListener(item)
                }
            }
            // Set outside the binding block. It holds the item id, or null for a null item.
            itemView.contentDescription = item?.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_search_catchup, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list never reaches this line, because getItemCount returns 0 for it.
        holder.bind(itemList?.get(position))
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

}
