/*
 * Shows one main banner row. bind loads the banner image with Glide, hands the banner and its
 * adapter position to DeeplinkAnalyticsHelper, sets a content description from the banner id and
 * sets up the click. On a click, the banner, its first action and a click type resolved through
 * BannerClickType become a main banner item for the listener. newInstance inflates the row layout
 * without attaching it, because RecyclerView attaches holders itself.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.data.samples.toMainBannerItem
import ru.zallalin.androidmobile.databinding.RvItemHomeRowBannerMainItemBinding
import ru.zallalin.androidmobile.helpers.DeeplinkAnalyticsHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

class MainHomeMainBannerViewHolder(
    itemView: View,
) : MainHomeAbstractViewHolder(itemView) {

    private val viewBinding: RvItemHomeRowBannerMainItemBinding by viewBinding(RvItemHomeRowBannerMainItemBinding::class.java)

    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?,
    ) {
        // Rows of any other type are ignored, and the views keep whatever they showed from their
        // last bind.
        val bannerRowData = item as? MainHomePagedViewModel.BannerRowData ?: return
        val bannerItem = bannerRowData.item
        // The image request runs only when the helper returns a context; when it returns null,
        // nothing is loaded.
        UtilWithoutContext.isValidContextForGlide(itemView.context)?.let { context ->
            Glide
                .with(context)
                .load(bannerItem.images?.getImage())
                .centerCrop()
                .into(viewBinding.thumbnailImageview)
        }

        // Only the first action is used. A null or empty action list gives null, which both the
        // click type lookup and toMainBannerItem receive as is.
        val bannerMainAction = bannerItem.actions?.getOrNull(0)

        setAnalyticsParams(bannerItem)

        itemView.contentDescription =
            itemView.context.getString(R.string.locator_banners_in_main, bannerItem.id)

        viewBinding.bannerViewItem.setOnClickListener {
            // A holder that has been removed or is not bound reports NO_POSITION, and its clicks
            // are dropped.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // The click type is resolved at click time from the banner and action captured
                // during this bind.
                val clickType = getTypeBannerClick(bannerItem, bannerMainAction)
                listener?.onMainBannerItemClick(
                    bannerItem.toMainBannerItem(
                        action = bannerMainAction,
                        typeBanner = clickType,
                    ),
                )
            }
        }
    }

    /**
     * Looks up the type from the banner type and the action type. When fromString returns null,
     * the result falls back to Unknown.
     */
    private fun getTypeBannerClick(
        bannerItem: BannerMain,
        actionBannerMain: ActionBannerMain?,
    ): PromoBannerShowcaseItemType = BannerClickType
        .fromString(
            value = bannerItem.type,
            actionType = actionBannerMain?.type,
        )
        ?.showcaseType
        ?: PromoBannerShowcaseItemType.Unknown

    private fun setAnalyticsParams(
        row: BannerMain,
    ) {
        // The position is read at bind time, so analytics gets the index the row had when it was
        // bound.
        val position = bindingAdapterPosition
        DeeplinkAnalyticsHelper.apply(
            element = viewBinding.bannerViewItem.element,
            elementBlockable = viewBinding.frameBannerBlock,
            banner = row,
            index = position,
        )
    }

    companion object {

        fun newInstance(parent: ViewGroup) = MainHomeMainBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_home_row_banner_main_item,
                parent,
                false,
            ),
        )
    }
}
