/*
 * Shows a horizontal row of prime banner cards, each sized from the screen width.
 * onCreateViewHolder fixes the card size once per holder, and onBindViewHolder hands the item to
 * ViewHolder.bind. bind loads the image with Glide, sets the click handler, attaches analytics
 * taken from the banner's first action deeplink, and shows or hides the age rating. A click looks
 * the item up again by the holder's current position and passes it, converted by toMainBannerItem,
 * to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.CardViewScrollable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.samples.PrimeBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.toMainBannerItem
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.DeeplinkAnalyticsHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomePrimeBannerSingleListAdapter(
    private var items: List<PrimeBannerShowcaseItem>,
    private val parentAdapterPosition: Int,
    private val listener: IShowcaseMainClickListener?,
) : RecyclerView.Adapter<MainHomePrimeBannerSingleListAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview)
        private val cardView: CardViewScrollable = itemView.findViewById(R.id.card_view)
        private val ratingAgeView: AppCompatTextView = itemView.findViewById(R.id.rating_age_text)

        var elementTypeFromDeeplink: ElementType? = null

        fun bind(item: PrimeBannerShowcaseItem) {
            // The image load starts only when isValidContextForGlide returns a context; otherwise
            // no request is made and the view is not cleared.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { validContext ->
                Glide.with(validContext)
                    .load(item.image)
                    .centerCrop()
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(image)
            }

            image.setOnClickListener {
                // The item is read again at click time from bindingAdapterPosition, so the click
                // uses what the holder shows now, not the bind argument this shadows.
                val item = items[bindingAdapterPosition]
                listener?.onMainBannerItemClick(item.toMainBannerItem())
            }
            setBannerAnalytics(item)

            setRatingAge(item)
        }

        private fun setBannerAnalytics(item: PrimeBannerShowcaseItem) {
            // Only the first banner action counts; with no actions, or a null url, a null uri goes
            // to parseDeeplink.
            val deeplinkAction = item.getBannerActions().firstOrNull()

            val uri = deeplinkAction?.url?.let { Uri.parse(it) }
            val parsedDeeplink = DeeplinkManager.parseDeeplink(uri, DeeplinkManager.ProcessingScreen.MAIN_BANNER)
            // The element type is overwritten on every bind, so it always reflects the most
            // recently bound item.
            elementTypeFromDeeplink = DeeplinkAnalyticsHelper.getElementTypeFromDeeplink(parsedDeeplink)

            // The card and the image get the same banner parameters, both indexed by the holder's
            // position at bind time.
            setDeeplinkAnalytics(item, cardView.element)
            setDeeplinkAnalytics(item, image.element)
        }

        private fun setDeeplinkAnalytics(item: PrimeBannerShowcaseItem, element: LoggerableElement) {
            DeeplinkAnalyticsHelper.apply(
                element = element,
                banner = item,
                index = bindingAdapterPosition
            )
        }

        private fun setRatingAge(item: PrimeBannerShowcaseItem) {
            val ratingAge = item.ratingAge

            // A null or empty rating uses GONE, so the badge takes no space in the card.
            if (!ratingAge.isNullOrEmpty()) {
                ratingAgeView.visibility = View.VISIBLE
                ratingAgeView.text = ratingAge
            } else {
                ratingAgeView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = (LayoutInflater.from(parent.context)).inflate(R.layout.rv_item_home_row_prime_banner_item, parent, false)

        // The width comes from the system display, not from the parent, so each card spans the
        // full screen minus padding.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // The outer padding is subtracted once per side. For example, a 1080 px screen with 16 px
        // padding leaves 1048 px.
        val availableWidthForItemSize = screenWidth - parent.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding) * 2

        val layoutParams = view.layoutParams
        layoutParams.width = availableWidthForItemSize
        // The height is the width times a fixed factor, truncated by toInt. For example, 1048 px
        // gives about 590.4, so 590 px.
        layoutParams.height = (availableWidthForItemSize * 0.5633802816901409).toInt()
        view.layoutParams = layoutParams
        view.invalidate()

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
