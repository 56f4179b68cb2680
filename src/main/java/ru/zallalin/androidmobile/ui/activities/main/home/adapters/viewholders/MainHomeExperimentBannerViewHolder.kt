/*
 * Renders the home-list banner row for subscription experiments, showing up to two purchase
 * buttons depending on two experiment flags and on the tariffs carried by the row data. bind does
 * four things in order. It adjusts the banner image on narrower displays. It derives the button
 * texts from the default and target tariffs. It then runs the trial check, followed by the
 * featured-subscription check. Both checks can show the same free-trial button with the same text
 * and click action. No step here hides a button.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters.viewholders

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import ru.zallalin.androidmobile.experimentsHandler
import ru.zallalin.androidmobile.databinding.ItemHomeRowExperimentBannerLineMainListBinding
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener
import ru.zallalin.androidmobile.ui.activities.main.home.viewmodels.MainHomePagedViewModel

class MainHomeExperimentBannerViewHolder(
    private val binding: ItemHomeRowExperimentBannerLineMainListBinding
) : MainHomeAbstractViewHolder(binding.root) {

    /**
     * Rows that are not ExperimentsBannerRowData fall through the safe cast and leave the views
     * untouched.
     */
    override fun bind(
        item: MainHomePagedViewModel.ShowcaseHomeRowData,
        listener: IShowcaseMainClickListener?
    ) {
        (item as? MainHomePagedViewModel.ExperimentsBannerRowData)?.run {
            checkDisplaySize()
            // The tariff's own text takes priority over its duration. For example, if text is null
            // and formattedDurationDays is "7 days", the button reads "7 days". If defaultTariff
            // is null, the result is null.
            val buttonText7Days = defaultTariff?.let { tariff -> tariff.text ?: tariff.formattedDurationDays }
            val buttonBuySubscription = targetTariff?.formattedPercent
            setButtonVisibilityExperimentMainFeaturedSubscriptionTrial(
                this,
                buttonText7Days,
                listener
            )
            // This runs after the trial check, so with both flags on, the free-trial button is
            // configured twice, with identical values.
            setButtonsVisibilityMainFeaturedSubscriptionExEnabled(
                this,
                buttonText7Days,
                listener,
                buttonBuySubscription
            )
            // The element texts are set on every bind, even when the buttons stay hidden; a missing
            // tariff leaves them as they were.
            binding.tryForFree7Days.element.updateParams(
                text = defaultTariff?.formattedDurationDays
            )
            binding.buySubscription90DaysWithDiscount.element.updateParams(
                text = targetTariff?.formattedPercent
            )
        }
    }


    private fun setButtonsVisibilityMainFeaturedSubscriptionExEnabled(
        item: MainHomePagedViewModel.ExperimentsBannerRowData,
        buttonText7Days: String?,
        listener: IShowcaseMainClickListener?,
        buttonBuySubscription: String?
    ) {
        // Both buttons need both tariffs and their formatted fields, even though each button uses
        // only one of them.
        if (item.targetTariff != null &&
            experimentsHandler.isMainFeaturedSubscriptionExEnabled() &&
            item.defaultTariff != null &&
            item.targetTariff?.formattedPercent != null &&
            item.defaultTariff?.formattedDurationDays != null
        ) {
            buttonText7Days?.let {
                with(binding.tryForFree7Days) {
                    isVisible = true
                    text = it
                    setOnClickListener {
                        listener?.onShowPurchaseClick(null)
                    }
                }
            }
            buttonBuySubscription?.let {
                with(binding.buySubscription90DaysWithDiscount) {
                    isVisible = true
                    text = it
                    setOnClickListener {
                        // targetTariff is read when the click happens, not when bind runs, so it
                        // reflects the row object as it is at that moment.
                        listener?.onShowPurchaseClick(item.targetTariff?.subscriptionId)
                    }
                }
            }
        }
    }

    private fun setButtonVisibilityExperimentMainFeaturedSubscriptionTrial(
        item: MainHomePagedViewModel.ExperimentsBannerRowData,
        buttonText7Days: String?,
        listener: IShowcaseMainClickListener?
    ) {
        if (item.defaultTariff != null &&
            item.defaultTariff?.subscriptionId != null &&
            experimentsHandler.isMainFeaturedSubscriptionTrialEnabled() &&
            item.defaultTariff?.formattedDurationDays != null
        ) {
            buttonText7Days?.let {
                with(binding.tryForFree7Days) {
                    isVisible = true
                    text = it
                    setOnClickListener {
                        // The trial button always passes a null subscription id, unlike the
                        // discount button.
                        listener?.onShowPurchaseClick(null)
                    }
                }
            }
        }
    }

    private fun checkDisplaySize() {
        with(binding.root.context.resources.displayMetrics) {
            // Dividing the pixel width by density gives the width in dp. The image matrix is
            // changed only below the 1920 threshold.
            if (widthPixels / density < 1920f) {
                adjustImageMatrix()
            }
        }
    }

    // Scales the image to the view height once the view has been laid out
    private fun adjustImageMatrix() {
        binding.imageView.apply {
            // post defers the work until after layout; before that, width and height would still
            // be 0.
            post {
                // With no drawable set, the matrix is left unchanged.
                val drawable = drawable ?: return@post
                val drawableWidth = drawable.intrinsicWidth
                val drawableHeight = drawable.intrinsicHeight
                val viewWidth = width
                val viewHeight = height
                // Scale fits the drawable's height to the view. For example, a 600px-tall drawable
                // in a 300px-tall view gives 0.5, applied to both axes so the aspect ratio is
                // kept.
                val scale = viewHeight.toFloat() / drawableHeight.toFloat()
                val matrix = Matrix().apply {
                    setScale(scale, scale)
                    if ((drawableWidth * scale) < viewWidth) {
                        postTranslate(0f, 0f)
                    } else {
                        postTranslate(0f, 0f)
                    }
                }
                imageMatrix = matrix
            }
        }
    }

    companion object {

        /**
         * attachToParent is false because the RecyclerView attaches the item view itself;
         * inflating against the parent still applies its layout params.
         */
        fun newInstance(parent: ViewGroup): MainHomeExperimentBannerViewHolder =
            MainHomeExperimentBannerViewHolder(
                ItemHomeRowExperimentBannerLineMainListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
