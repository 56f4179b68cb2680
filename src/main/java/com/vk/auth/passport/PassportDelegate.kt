/*
 * Defines what each passport form must do to drive the view: take a presenter, apply a
 * customization, react to dashboard options and show its own type of passport data. It also gives
 * a default shimmer builder that a form can adjust.
 */
package com.vk.auth.passport

import android.content.Context
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.interpolators.CubicBezierInterpolator
import com.vk.superapp.ui.shimmer.Shimmer

interface PassportDelegate<T: VkPassportContract.PassportData> {
    fun setPresenter(presenter: VkPassportContract.Presenter)
    fun setupView(passportCustomization: VkBasePassportView.PassportCustomization)
    fun changeDashboardOptions(dashboardOptions: Int, passportCustomization: VkBasePassportView.PassportCustomization)
    fun showData(data: T)

    /**
     * Built with auto start off, so whoever uses the shimmer must start it; tilt is zero and the
     * base is fully opaque.
     */
    fun createShimmer(context: Context): Shimmer.ColorHighlightBuilder {
        return Shimmer.ColorHighlightBuilder()
            .setAutoStart(false)
            .setTilt(0f)
            .setHighlightColor(context.resolveColor(R.attr.vk_background_highlighted))
            .setHighlightAlfa(0.08f)
            .setBaseAlpha(1f)
            .setRepeatDelay(1200)
            .setDuration(800)
            .setInterpolator(interpolator)
    }

    companion object {
        private val interpolator = CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f)
    }
}
