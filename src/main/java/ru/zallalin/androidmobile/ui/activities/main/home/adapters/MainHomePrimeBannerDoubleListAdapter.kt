/*
 * Shows prime banners two across in a row, each sized from the screen width, with its poster, an
 * optional age-rating badge and analytics tied to the banner's first action. Holders are sized
 * once when created. bind then loads the picture, sets a click handler that converts the banner to
 * a main-banner item for the listener, and fills analytics on both the card and the image. The
 * first action's deeplink is parsed only to derive an element type, which is kept on the holder.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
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

class MainHomePrimeBannerDoubleListAdapter(
    private var items: List<PrimeBannerShowcaseItem>,
    private val parentAdapterPosition: Int,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomePrimeBannerDoubleListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_home_row_prime_banner_item, parent, false)

        // The display width comes from system resources, not from the parent's measured width, so
        // the result does not depend on the parent's size.
        val displayMetrics = Resources.getSystem().displayMetrics
        val displayWidth = displayMetrics.widthPixels

        // Рассчитываем ширину для двух баннеров
        var itemWidth = (displayWidth - 2 * parent.context.resources.getDimensionPixelSize(R.dimen.main_home_outer_padding) - parent.context.resources.getDimensionPixelSize(R.dimen.main_home_inner_horizontal_spacing)) / 2
        // itemWidth is the screen width less two outer paddings and one inner gap, halved. For a
        // 1080 px screen, 48 px padding and a 24 px gap, that gives (1080 - 96 - 24) / 2 = 480 px.
        // Integer division drops an odd pixel. The height of 480 × 0.5638… is truncated by toInt
        // to 270 px.
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = (itemWidth * 0.5638297872340425).toInt()
        // The size is fixed here, so every holder from this adapter has the same width and height,
        // and bind never resizes it.
        itemView.layoutParams = layoutParams

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageViewLoggerable = itemView.findViewById(R.id.thumbnail_imageview)
        private val cardView: CardViewScrollable = itemView.findViewById(R.id.card_view)
        private val ratingAgeView: AppCompatTextView = itemView.findViewById(R.id.rating_age_text)

        /**
         * Set on every bind from the first banner action's deeplink. It is null when the helper
         * yields no type, and code outside the holder can read it.
         */
        var elementTypeFromDeeplink: ElementType? = null

        fun bind(item: PrimeBannerShowcaseItem) {

            // Подгрузить изображение
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            // When the helper returns null, no load starts and a reused holder keeps its old
            // poster. A failed load shows the horizontal poster placeholder instead.
            if (context != null) {
                Glide.with(context)
                    .load(item.image)
                    .centerCrop()
                    .error(R.drawable.placeholder_horizontal_poster)
                    .into(image)
            }

            // Reads the banner at the holder's position when the tap happens and converts it with
            // toMainBannerItem before handing it to the listener.
            image.setOnClickListener {
                val element = items[bindingAdapterPosition]
                listener?.onMainBannerItemClick(element.toMainBannerItem())
            }

            // Analytics and the rating badge are refreshed on every bind, because holders are
            // reused across banners.
            setBannerAnalytics(item)
            setRatingAge(item)
        }

        private fun setBannerAnalytics(bannerItem: PrimeBannerShowcaseItem) {
            val action = bannerItem.getBannerActions().firstOrNull()

            // Only the first action counts. With no actions, or an action without a url, a null
            // Uri is passed to the parser, which is tagged with the main-banner processing screen.
            val deeplink = DeeplinkManager.parseDeeplink(action?.url?.let {
                Uri.parse(it)
            }, DeeplinkManager.ProcessingScreen.MAIN_BANNER)
            elementTypeFromDeeplink = DeeplinkAnalyticsHelper.getElementTypeFromDeeplink(deeplink)

            // The card's element and the image's element are filled with the same banner and
            // bind-time position. Inside with(image), element refers to the image's element.
            setDeeplinkAnalytics(bannerItem, cardView.element)
            with(image) {
                setDeeplinkAnalytics(bannerItem, element)
            }
        }

        private fun setDeeplinkAnalytics(
            showcaseItem: PrimeBannerShowcaseItem,
            element: LoggerableElement
        ) {
            DeeplinkAnalyticsHelper.apply(element, showcaseItem, bindingAdapterPosition)
        }

        private fun setRatingAge(showcaseItem: PrimeBannerShowcaseItem) {
            val ratingAge = showcaseItem.ratingAge
            // A null or empty rating hides the badge, so a reused holder does not keep the
            // previous banner's rating.
            if (ratingAge.isNullOrEmpty()) {
                ratingAgeView.isVisible = false
            } else {
                ratingAgeView.isVisible = true
                ratingAgeView.text = ratingAge
            }
        }
    }
}
