/*
 * Shows catchup recordings found by search as horizontal cards with a title, an age rating, a
 * localized movie or series label and a thumbnail, and passes card taps to the search listener.
 * Each holder reaches its views through a view-binding delegate. Both the outer container and the
 * card carry analytics parameters typed CATCHUP and keyed by the item id. A null list gives no
 * rows.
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
import ru.zallalin.androidmobile.models.api_models.catchups.SearchStreamItem

class RaSearchResultCatchup(
    private val itemList: List<SearchStreamItem>?,
    private val listener: ISearchResultsListener
) : RecyclerView.Adapter<RaSearchResultCatchup.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The delegate binds RvItemSearchCatchupBinding to this holder's itemView and is first
         * read inside bind.
         */
        private val viewBinding: RvItemSearchCatchupBinding by
            viewBinding(RvItemSearchCatchupBinding::class.java)

        fun bind(item: SearchStreamItem?) {
            viewBinding.titleCatchup.text = item?.title
            // A null item or a missing rating_age both show DEFAULT_RATING_AGE.
            viewBinding.ratingAge.text = item?.rating_age ?: DEFAULT_RATING_AGE
            viewBinding.cathupType.text = localizationHelper.getStringByResId(
                when (item?.typeByCls) {
                    ShowcaseItem.ShowcaseItemType.CatchupMovie -> R.string.catchup_movie_type
                    ShowcaseItem.ShowcaseItemType.CatchupSeries -> R.string.catchup_series_type
                    else -> R.string.catchup_movie_type
                }
            )
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                // The horizontal placeholder shows while loading and on error; nothing loads when
                // the helper returns no context.
                Glide.with(it).load(item?.correctImageForSearch)
                    .placeholder(R.drawable.placeholder_horizontal_poster)
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(viewBinding.thumbnailImageviewCatchup)
            }
            viewBinding.constraintSearchResult.element.updateParams(
                ElementType.CATCHUP, item?.id, this.bindingAdapterPosition,
                item?.title
            )
            // The content type passed is the same catchup string stored in custom_field_str1, not
            // a class taken from the item.
            viewBinding.constraintSearchResult.element.setContent(
                item?.id,
                itemView.context.getString(R.string.custom_element_type_catchup)
            )
            viewBinding.constraintSearchResult.element.custom_field_str1 =
                itemView.context.getString(R.string.custom_element_type_catchup)
            // The card gets the same type, id, position and title as the container, so both
            // analytics elements describe the same result.
            viewBinding.cardViewCatchup.element.updateParams(
                ElementType.CATCHUP, item?.id, this.bindingAdapterPosition,
                item?.title
            )

            // Taps are handled on the card view only, so only taps inside the card reach
            // onCatchupClickListener.
            viewBinding.cardViewCatchup.setOnClickListener {
                listener.onCatchupClickListener(item)
            }
            itemView.contentDescription = item?.id
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the parent and attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_search_catchup, parent, false)
        return ViewHolder(view)
    }

    /**
     * position always stays below getItemCount, so get stays in range and a null list is never
     * read.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList?.get(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
        private const val MOVIE_TYPE = "MOVIE"
        private const val SERIES_TYPE = "SERIES"
    }
}
