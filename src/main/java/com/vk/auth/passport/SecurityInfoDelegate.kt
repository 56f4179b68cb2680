/*
 * Shows or hides the account-security warning on a passport view, based on a security level and
 * two dashboard options. show() first decides whether anything appears at all: the view must
 * report the feature as available, options 16 and 32 must not both be set, and
 * securityInfo.noWarnings() must be false. When it appears, the subtext and icons are shown
 * according to the options, and both icons get the error drawable and a severity tint. Otherwise
 * all three views are hidden and the flow type field is cleared. The views are looked up once, at
 * construction, and the error drawable is loaded only on first use.
 */
package com.vk.auth.passport

import android.widget.ImageView
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.auth.passport.VkPassportContract.VkSecurityInfo
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisibleOrGone

class SecurityInfoDelegate(
    private val view: VkBasePassportView,
    private val dashboardOptionsController: DashboardOptionsController
) {
    private val subtextView: TextView = view.findViewById(R.id.vk_passport_action_subtext)

    private val startIconView: ImageView = view.findViewById(R.id.vk_passport_start_icon)

    private val actionIconView: ImageView = view.findViewById(R.id.vk_passport_action_icon)

    private val errorIcon by lazy {
        view.context.getDrawableCompat(R.drawable.vk_icon_error_circle_24)
    }

    // Option 16 hides the subtext and start icon, option 32 hides the action icon
    fun show(securityInfo: VkSecurityInfo) {
        // singleIcon is true only when both options are set, so every optional element would be
        // hidden anyway. For example, with 16 and 32 both present the else branch runs.
        val singleIcon = dashboardOptionsController.hasOption(16)
                && dashboardOptionsController.hasOption(32)

        val showSecurityInfo = view.isSecurityInfoFeatureAvailable()
                && !singleIcon
                && !securityInfo.noWarnings()

        if (showSecurityInfo) {
            subtextView.setVisibleOrGone(dashboardOptionsController.hasOption(16).not())
            startIconView.setVisibleOrGone(dashboardOptionsController.hasOption(16).not())
            actionIconView.setVisibleOrGone(dashboardOptionsController.hasOption(32).not())
            subtextView.setText(R.string.vk_security_protect_account_text)

            view.setStartIcon(errorIcon)
            view.setActionIcon(errorIcon)

            // The start and action icons share one tint. CRITICAL_WARNING gives red and
            // NORMAL_WARNING gives orange.
            val iconColor = when (securityInfo) {
                VkSecurityInfo.CRITICAL_WARNING -> view.context.getColorCompat(R.color.vk_red_nice)
                VkSecurityInfo.NORMAL_WARNING -> view.context.getColorCompat(R.color.vk_orange)
                VkSecurityInfo.NO_WARNING -> android.R.color.transparent
            }
            view.setStartIconColor(iconColor)
            view.setActionIconColor(iconColor)

            when (securityInfo) {
                // Tags the view with the warning level: critical maps to "warning_level_1" and
                // normal to "warning_level_2".
                VkSecurityInfo.CRITICAL_WARNING -> view.setFlowTypeField("warning_level_1")
                VkSecurityInfo.NORMAL_WARNING -> view.setFlowTypeField("warning_level_2")
                VkSecurityInfo.NO_WARNING -> view.setFlowTypeField(null)
            }

            val showEndIcon =
                dashboardOptionsController.hasOption(16).not()
                        || dashboardOptionsController.hasOption(32).not()

            // Both warning levels tint the end icon with the accent attribute, and NO_WARNING uses
            // the secondary icon attribute. The colors are resolved from the theme rather than
            // taken from fixed resources.
            val endIconColor = when (securityInfo) {
                VkSecurityInfo.CRITICAL_WARNING -> view.context.resolveColor(R.attr.vk_accent)
                VkSecurityInfo.NORMAL_WARNING -> view.context.resolveColor(R.attr.vk_accent)
                VkSecurityInfo.NO_WARNING -> view.context.resolveColor(R.attr.vk_icon_secondary)
            }
            if (showEndIcon) {
                view.setEndIconColor(endIconColor)
            }

            // The action text is set only when option 32 is absent, which is exactly when the
            // action icon above stays visible.
            if (dashboardOptionsController.hasOption(32).not()) {
                view.setActionText(
                    view.context.getString(R.string.vk_security_protect_account_text)
                )
            }
        } else {
            // Clearing the flow type here means a warning level set by an earlier call does not
            // remain once the warning is no longer shown.
            view.setFlowTypeField(null)
            subtextView.setGone()
            startIconView.setGone()
            actionIconView.setGone()
        }
    }
}
