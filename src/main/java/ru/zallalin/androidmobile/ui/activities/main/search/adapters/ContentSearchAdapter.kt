/*
 * Shows search results from a fixed, nullable list in a RecyclerView; a null list gives zero rows.
 * Each holder finds its views once. bind loads the thumbnail, sets analytics params on the
 * container and the image, and connects the click to the listener. It then starts a coroutine that
 * sets the badges and the rating star. That coroutine runs on the lifecycle scope of the view
 * tree, or on a new main-thread scope when no lifecycle owner is found, and the earlier job of the
 * same holder is cancelled first. The rating star is set once in bind and set again in setBadges.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.getShortBadgesWithPremium
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel

//Recycler view item adapter for search results
class ContentSearchAdapter(
    private val itemList: List<ContentSearchItemModel>?,
    private val listener: ISearchResultsListener,
) : RecyclerView.Adapter<ContentSearchAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_search_content, null)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // get is reached only when the list is non-null, since a null list gives a count of zero.
        holder.bind(itemList?.get(position))
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, not on every bind.
         */
        val image: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview)
        val badges: LinearLayoutBadges = itemView.findViewById(R.id.card_badge)
        val ratingStart: GradientableTextView = itemView.findViewById(R.id.rating_start_text)
        val constraint: ConstraintLayoutSearchResult = itemView.findViewById(R.id.constraint_search_result)
        private var badgesJob: Job? = null

        fun bind(item: ContentSearchItemModel?) {
            // A null item or a null vertical gives a null url, and that null is passed to Glide.
            val url = item?.vertical?.image
            val validContext = UtilWithoutContext.isValidContextForGlide(itemView.context)
            validContext?.let {
                Glide.with(it).load(url).error(R.drawable.placeholder_vertical_poster).into(image)
            }

            // The container is logged as a PRODUCT with the alias, the title and
            // bindingAdapterPosition.
            constraint.element.updateParams(
                ElementType.PRODUCT,
                attribute = item?.alias,
                index = bindingAdapterPosition,
                text = item?.title,
            )

            constraint.element.setContent(item?.uid, item?._cls)
            constraint.element.custom_field_str1 = constraint.context.getString(R.string.custom_element_type_content)

            itemView.contentDescription = item?.alias
            // The image uses absoluteAdapterPosition, which counts positions across the
            // RecyclerView's whole adapter rather than this adapter alone.
            image.element.updateParams(
                ElementType.PRODUCT,
                attribute = item?.alias,
                index = absoluteAdapterPosition,
            )

            // The listener gets the item even when it is null.
            constraint.setOnClickListener {
                listener.onItemClickListener(item)
            }

            // The previous job is cancelled before a new one starts, so a recycled holder does not
            // get badges from an earlier item when setBadges finishes late.
            badgesJob?.cancel()
            badgesJob = getLifeScope().launch {
                setBadges(item)
            }

            // For example, isPreview true hides the star; false, or a null item, shows it with
            // item?.ratingStart.
            if(item?.isPreview == true){
                ratingStart.visibility = View.GONE
            } else {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item?.ratingStart)
            }

        }

        /**
         * Suspends because getShortBadgesWithPremium is a suspending call. Here the star is shown
         * only when isPreview is exactly false, so a null item or a null isPreview hides the star
         * that bind showed.
         */
        suspend fun setBadges(item: ContentSearchItemModel?) {
            val shortBadgesList = item?.getShortBadgesWithPremium(true)

            if (!shortBadgesList.isNullOrEmpty()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(UIHelper.getBadgesData(shortBadgesList))
            } else {
                badges.visibility = View.GONE
            }

            if (item?.isPreview == false) {
                ratingStart.visibility = View.VISIBLE
                RatingStartHelper.displayRatingStartByContent(ratingStart, item.ratingStart)
            } else {
                ratingStart.visibility = View.GONE
            }
        }

        /**
         * The lifecycle owner is found by walking up the view tree. When none is found, a new
         * scope with a SupervisorJob on the main dispatcher is made, and no lifecycle is tied to
         * it.
         */
        private fun getLifeScope(): CoroutineScope {
            return itemView.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(
                SupervisorJob() + Dispatchers.Main)
        }
    }

}
