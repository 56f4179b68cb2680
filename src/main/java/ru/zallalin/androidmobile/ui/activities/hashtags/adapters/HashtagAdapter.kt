/*
 * Displays the content items found for a hashtag as a list of cards. The adapter passes each
 * position's item to ViewHolder.bind. That method loads the poster through Glide and tags the
 * card's loggerable layout with analytics data, including hashtegId. It also fills the badge row
 * in a coroutine on the given lifecycle scope and sends card taps to the optional
 * IHashtagResultsListener. A null item list yields zero rows.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import ru.zallalin.android.badgelayout.LinearLayoutBadges
import ru.zallalin.android.gradientable_textview.GradientableTextView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.getShortBadgesWithPremium

class HashtagAdapter(private var itemList: List<ContentItem>?,
                     private var listener: IHashtagResultsListener? = null,
                     private var hashtegId: String? = null,
                     private val lifecycleScope: LifecycleCoroutineScope) : RecyclerView.Adapter<HashtagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_hashtag_resizable, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is only requested for positions below getItemCount, which is 0 for a null list,
        // and bind does nothing for a null item.
        holder.bind(itemList?.get(position), lifecycleScope)
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mainLoggerableView = itemView.findViewById<ConstraintLayoutLoggerable>(R.id.frame_loggerable_hashtag)
        private var mainImageView = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_imageview_hashtag)
        private var badges = itemView.findViewById<LinearLayoutBadges>(R.id.card_badge)
        private val ratingStartView: GradientableTextView = itemView.findViewById(R.id.rating_start_text)

        fun bind(item: ContentItem?, lifecycleScope: LifecycleCoroutineScope) {
            item?.let { contentItem ->
                mainLoggerableView.contentDescription = contentItem.alias

                setAnalyticsParams(item)

                // The poster is loaded only when isValidContextForGlide returns a context;
                // otherwise the reused image view keeps what it last showed.
                UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                    Glide.with(it)
                        .load(contentItem.getImageVertical())
                        .placeholder(R.drawable.placeholder_vertical_poster)
                        .error(R.drawable.placeholder_vertical_poster)
                        .into(mainImageView)
                }

                // setBadges is a suspend function, so it runs in a coroutine launched on the
                // supplied scope rather than inline.
                lifecycleScope.launch {
                    setBadges(contentItem)
                }

                mainLoggerableView.setOnClickListener {
                    listener?.onContentItemClickListener(contentItem)
                }

                // Previews hide the rating text, and all other items show it filled from
                // rating_start. Both branches set visibility because the holder is reused for
                // other items.
                if (contentItem.isPreview.not()) {
                    ratingStartView.visibility = View.VISIBLE
                    RatingStartHelper.displayRatingStartByContent(
                        ratingStartView,
                        contentItem.rating_start
                    )
                } else {
                    ratingStartView.visibility = View.GONE
                }
            }
        }

        private fun setAnalyticsParams(item: ContentItem?){
            // index is the holder's current bindingAdapterPosition. Content and product ids both
            // take the item id, and the action result is the hashtag id given to the adapter.
            mainLoggerableView.element.updateParams(attribute = item?.alias, index = bindingAdapterPosition)
            mainLoggerableView.element.setContent(contentId = item?.id, productId = item?.id, contentType = item?.cls)
            mainLoggerableView.element.setAction(result = hashtegId)
        }

        suspend fun setBadges(item: ContentItem?) {
            val badgeList = item?.getShortBadgesWithPremium(true)
            // A null item or an empty badge list hides the badge row; otherwise the row is shown
            // with the data UIHelper builds from the list.
            if (badgeList.isNullOrEmpty().not()) {
                badges.visibility = View.VISIBLE
                badges.setBadges(
                    UIHelper.getBadgesData(badgeList)
                )
            } else badges.visibility = View.GONE

        }

    }
}
