/*
 * Drives a passport view in its old form, which shows only the user's avatar, title and subtitle.
 * setupView copies a customization onto the view, and showData hands the profile to a
 * user-information delegate that fills those parts. changeDashboardOptions hides blocks and the
 * logout button whatever options it is given. The delegate keeps no presenter, and its shimmer
 * takes the interface default with the content tint background as base color.
 */
package com.vk.auth.passport

import android.content.Context
import android.view.View
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.ui.shimmer.Shimmer

class OldPassportDelegate(
    private val view: VkBasePassportView,
    avatarController: VKImageController<out View>,
) : PassportDelegate<VkPassportContract.PassportData.OldPassport> {

    private val userInformationDelegate = PassportUserInformationDelegate(view, avatarController)

    /**
     * Left empty, so this delegate never calls back into a presenter.
     */
    override fun setPresenter(presenter: VkPassportContract.Presenter) {
    }

    override fun setupView(passportCustomization: VkBasePassportView.PassportCustomization) {
        // Font families and the action background are applied only when set, so a null keeps what
        // the view already has, while sizes, colors and margins are always applied.
        passportCustomization.titleFontFamily?.let {
            view.setTitleFontFamily(it)
        }

        passportCustomization.subtitleFontFamily?.let {
            view.setSubtitleFontFamily(it)
        }

        passportCustomization.actionFontFamily?.let {
            view.setActionFontFamily(it)
        }

        view.setTitleFontSize(passportCustomization.titleFontSize)
        view.setSubtitleFontSize(passportCustomization.subtitleFontSize)
        view.setActionFontSize(passportCustomization.actionFontSize)

        view.setTitleTextColor(passportCustomization.titleTextColor)
        view.setSubtitleTextColor(passportCustomization.subtitleTextColor)
        view.setActionTextColor(passportCustomization.actionTextColor)

        view.setAvatarSize(passportCustomization.avatarSize)
        view.setAvatarMarginEnd(passportCustomization.avatarMarginEnd)
        view.setSubtitleMarginTop(passportCustomization.subtitleMarginTop)
        view.setActionMarginTop(passportCustomization.actionMarginTop)
        view.setContainerMarginSide(passportCustomization.containerMarginSide)
        view.setContainerMarginTopBottom(passportCustomization.containerMarginTopBottom)

        view.setActionBgPadding(passportCustomization.actionBgPadding)

        passportCustomization.actionBg?.let {
            view.setActionBackground(it)
        }

        view.setSubtitleLoadingMarginTop(passportCustomization.subtitleLoadingMarginTop)
        view.setActionLoadingMarginTop(passportCustomization.actionLoadingMarginTop)

        view.setEndIcon(passportCustomization.endIcon)
        // Zero counts as no color chosen, so the tertiary icon color from the view's theme is used
        // instead.
        if (passportCustomization.endIconColor != 0) {
            view.setEndIconColor(passportCustomization.endIconColor)
        } else {
            view.setEndIconColor(view.context.resolveColor(R.attr.vk_icon_tertiary))
        }
    }

    override fun changeDashboardOptions(
        dashboardOptions: Int,
        passportCustomization: VkBasePassportView.PassportCustomization
    ) {
        // Both arguments are ignored: the view always gets no blocks and no logout button.
        view.update(hasBlocks = false, logoutButtonVisible = false)
    }

    override fun showData(data: VkPassportContract.PassportData.OldPassport) {
        userInformationDelegate.showData(data.profile)
    }

    /**
     * Starts from the interface's default shimmer and replaces only its base color.
     */
    override fun createShimmer(context: Context): Shimmer.ColorHighlightBuilder {
        return super.createShimmer(context).setBaseColor(
            context.resolveColor(com.vk.auth.common.R.attr.vk_content_tint_background)
        )
    }
}
