/*
 * Shows a featured banner row with a title, a description, a trial button and a background image
 * loaded with Glide. bind casts the row data and returns at once for any other type. Null text
 * fields are blanked so a recycled holder does not keep the previous banner's text. When the image
 * load fails, the Glide listener hands off to loadPlaceholder, which posts a second load of a
 * local placeholder chosen by screen type. A tap on the trial button goes to the nullable
 * listener.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.databinding.ItemHomeRowFeaturedReplaceBannerLineMainListBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

class MainHomeFeaturedReplaceBannerViewHolder(private val binding: ItemHomeRowFeaturedReplaceBannerLineMainListBinding)
    : MainHomeAbstractViewHolder(binding.root) {

    companion object {
        fun newInstance(parent: ViewGroup) = MainHomeFeaturedReplaceBannerViewHolder(
            ItemHomeRowFeaturedReplaceBannerLineMainListBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false)
        )
    }

    override fun bind(item: MainHomePagedViewModel.ShowcaseHomeRowData, listener: IShowcaseMainClickListener?) {
        // A safe cast with an elvis return drops any row data that is not
        // FeaturedReplaceBannerData without throwing.
        val data = item as? MainHomePagedViewModel.FeaturedReplaceBannerData ?: return

        // A null title becomes an empty string, which clears text left from an earlier bind.
        binding.title.text = if (data.titleFeaturedBanner != null) data.titleFeaturedBanner else ""
        binding.description.text = if (data.descriptionFeaturedBanner != null) data.descriptionFeaturedBanner else ""
        // With no default tariff this sets null, which a TextView shows as empty.
        binding.tryForFree7Days.text = data.defaultTariff?.formattedDurationDays

        // The image load starts only when the helper returns a non-null value for the view's
        // context.
        UtilWithoutContext.isValidContextForGlide(itemView.getContext())?.let {
            Glide.with(it)
                .load(data.backgroundImage?.image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.placeholder_square_poster)
                .centerCrop()
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true tells Glide the failure is handled, so it does not put
                        // the error drawable into the view, and loadPlaceholder supplies the image
                        // instead.
                        loadPlaceholder()
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide place the loaded drawable into imageView as
                        // usual.
                        return false
                    }
                })
                .into(binding.imageView)
        }

        binding.tryForFree7Days.setOnClickListener {
            listener?.onShowPurchaseClick(null)
        }

        // The same duration text used for the button label is also passed to the button's element.
        binding.tryForFree7Days.element.updateParams(text = data.defaultTariff?.formattedDurationDays)

    }

    private fun loadPlaceholder() {
        // Posting moves the new load out of the failed request's listener callback, because Glide
        // does not allow starting a load from inside one.
        itemView.post {
            // Devices whose is_tablet resource is true get the horizontal placeholder, and all
            // others get the square one, the same drawable set as the error image.
            val resId = if (appContext.resources.getBoolean(R.bool.is_tablet)) {
                R.drawable.placeholder_horizontal_poster
            } else {
                R.drawable.placeholder_square_poster
            }
            UtilWithoutContext.isValidContextForGlide(itemView.getContext())?.let {
                Glide.with(it)
                    .load(resId)
                    .centerCrop()
                    .into(binding.imageView)
            }
        }
    }
}
