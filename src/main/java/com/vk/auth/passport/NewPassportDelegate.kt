/*
 * Lays out a dashboard "passport" card: it looks up its child views once, sets up loading
 * placeholders from option bit flags in dashboardOptionsController, then fills the real widgets
 * from NewPassport data. setupView runs first with a customization, and again from
 * changeDashboardOptions. showData then fills the widgets, passes profile data to
 * PassportUserInformationDelegate and security info to SecurityInfoDelegate, and ends with
 * view.onDataShowed. Both methods read the same flags from the shared controller, so the
 * placeholders and the final widgets agree on what is hidden. The presenter stored by setPresenter
 * is used only to reload after the flags change.
 */
package com.vk.auth.passport

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.common.R
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.getDrawableWithTintWithAttrRes
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setLayoutHeight
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setMargins
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase
import com.vk.superapp.ui.shimmer.Shimmer

class NewPassportDelegate(
    private val view: VkBasePassportView,
    private val avatarController: VKImageController<out View>,
    private val dashboardOptionsController: DashboardOptionsController
) : PassportDelegate<VkPassportContract.PassportData.NewPassport> {

    /**
     * Each child is looked up once, at construction, so the passed view must already hold all
     * these ids. Later calls only change visibility, styling and listeners on these same
     * instances.
     */
    private val container = view.findViewById<LinearLayout>(R.id.vk_passport_container)
    private val title = view.findViewById<TextView>(R.id.vk_passport_title)
    private val subtitle = view.findViewById<TextView>(R.id.vk_passport_subtitle)
    private val action = view.findViewById<TextView>(R.id.vk_passport_action)
    private val endIcon = view.findViewById<ImageView>(R.id.vk_passport_end_icon)
    private val vkComboCaption = view.findViewById<TextView>(R.id.vk_dashboard_vkcombo_caption)
    private val vkComboText = view.findViewById<TextView>(R.id.vk_dashboard_vkcombo_text)
    private val vkPayCaption = view.findViewById<TextView>(R.id.vk_dashboard_vkpay_caption)
    private val vkPayText = view.findViewById<TextView>(R.id.vk_dashboard_vkpay_text)
    private val vkPayIconBox = view.findViewById<View>(R.id.vk_dashboard_vkpay_icon_box)
    private val vkPayComboContainer = view.findViewById<View>(R.id.vk_passport_vkpay_combo_container)
    private val containerSeparator = view.findViewById<View>(R.id.vk_passport_container_separator)
    private val vkPayContainer = view.findViewById<View>(R.id.vk_passport_vkpay_container)
    private val vkComboContainer = view.findViewById<View>(R.id.vk_passport_vkcombo_container)
    private val vkComboIconBox = view.findViewById<View>(R.id.vk_dashboard_vkcombo_icon_box)
    private val vkPayComboSeparator = view.findViewById<View>(R.id.vk_passport_vkpay_combo_separator)
    private val loadingTitle = view.findViewById<View>(R.id.vk_passport_loading_title)
    private val loadingSubtitle = view.findViewById<View>(R.id.vk_passport_loading_subtitle)
    private val loadingAvatar = view.findViewById<View>(R.id.vk_passport_loading_avatar)
    private val loadingAction = view.findViewById<View>(R.id.vk_passport_loading_action)
    private val loadingEndIcon = view.findViewById<ImageView>(R.id.vk_passport_loading_end_icon)
    private val loadingVkPayCombo = view.findViewById<View>(R.id.vk_passport_loading_vkpay_combo)
    private val loadingVkPayComboSeparator = view.findViewById<View>(R.id.vk_passport_loading_vkpay_combo_separator)

    /**
     * Lazy, so the security block is first built when showData runs rather than at construction.
     */
    private val securityInfoDelegate by lazy { SecurityInfoDelegate(view, dashboardOptionsController) }
    /**
     * Declared before the init block, so the lazy delegate already exists when init reads it.
     */
    private val iconOutlineProvider by lazy {
        object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null || outline == null) return
                // The left edge sits at -iconRadius, so the left rounded corners lie outside the
                // view and only the right corners look rounded. With a 12dp radius the rect runs
                // from -12dp to the view width. It only takes effect on a box whose clipToOutline
                // is set in showData.
                outline.setRoundRect(-iconRadius.toInt(), 0, view.width, view.height, iconRadius)
            }
        }
    }

    init {
        vkComboIconBox.outlineProvider = iconOutlineProvider
        vkPayIconBox.outlineProvider = iconOutlineProvider
    }

    /**
     * Built eagerly, after the init block, because property initializers and init blocks run in
     * declaration order.
     */
    private val userInformationDelegate = PassportUserInformationDelegate(view, avatarController)

    /**
     * Stays null until setPresenter runs; until then changeDashboardOptions updates the view
     * without reloading.
     */
    private var presenter: VkPassportContract.Presenter? = null

    /**
     * Keeps the base shimmer settings but uses the hover background colour at 8% alpha as its
     * base.
     */
    override fun createShimmer(context: Context): Shimmer.ColorHighlightBuilder {
        return super.createShimmer(context)
            .setBaseColor(context.resolveColor(R.attr.vk_background_hover))
            .setBaseAlpha(0.08f)
    }

    override fun setPresenter(presenter: VkPassportContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Each hidden-part flag hides the matching loading placeholder, so the skeleton has the same
     * shape as the content showData will show. The real pay/combo row is always hidden here;
     * showData makes it visible again.
     */
    override fun setupView(passportCustomization: VkBasePassportView.PassportCustomization) {
        if (dashboardOptionsController.hasOption(AVATAR_VALUE)) {
            loadingAvatar.setGone()
        } else {
            loadingAvatar.setVisible()
        }
        if (dashboardOptionsController.hasOption(TITLE_VALUE)) {
            loadingTitle.setGone()
        } else {
            loadingTitle.setVisible()
        }
        if (dashboardOptionsController.hasOption(SUBTITLE_VALUE)) {
            loadingSubtitle.setGone()
        } else {
            loadingSubtitle.setVisible()
        }

        vkPayComboContainer.setGone()

        // The combo flag picks one of two ripple backgrounds for the container and shows or hides
        // the separator and combo placeholders together.
        if (dashboardOptionsController.hasOption(VKPAY_COMBO_VALUE)) {
            container.background = view.context.getDrawableCompat(R.drawable.vk_profile_dashboard_passport_ripple)
            containerSeparator.setGone()
            loadingVkPayCombo.setGone()
            loadingVkPayComboSeparator.setGone()
        } else {
            container.background = view.context.getDrawableCompat(
                R.drawable.vk_profile_dashboard_passport_ripple_top_corners
            )
            containerSeparator.setVisible()
            loadingVkPayCombo.setVisible()
            loadingVkPayComboSeparator.setVisible()
        }

        // Matches the styling showData applies to the real action and end icon under the same
        // flag: an 18sp-high placeholder, accent tint and a 4dp start margin, against 12sp,
        // secondary tint and no margin otherwise.
        if (dashboardOptionsController.hasOption(ALL_OPTIONS_DISABLED_VALUE)) {
            loadingAction.setLayoutHeight(Screen.sp(18))
            loadingEndIcon.imageTintList =
                ColorStateList.valueOf(view.context.resolveColor(R.attr.vk_accent))
            loadingAction.setMarginStart(Screen.dp(4))
        } else {
            loadingAction.setLayoutHeight(Screen.sp(12))
            loadingEndIcon.imageTintList =
                ColorStateList.valueOf(
                    view.context.resolveColor(
                        R.attr.vk_icon_secondary
                    )
                )
            loadingAction.setMarginStart(Screen.dp(0))
        }
        view.setActionText(passportCustomization.actionText, passportCustomization.actionTextShort)
        view.setContainerMarginSide(passportCustomization.containerMarginSide)
        view.setEndIcon(passportCustomization.endIcon)
        // A colour of 0 means no custom colour, so the current end-icon tint is kept.
        if (passportCustomization.endIconColor != 0) {
            view.setEndIconColor(passportCustomization.endIconColor)
        }
    }

    /**
     * Profile text is set first so the blank-text checks below see the new values. If vkConnect is
     * not WithProfile, the text from an earlier call stays and decides the title and subtitle
     * visibility.
     */
    override fun showData(data: VkPassportContract.PassportData.NewPassport) {

        (data.data.vkConnect as? VkPassportContract.VkConnectDashboard.WithProfile)?.let { vkConnectDashboard ->
            userInformationDelegate.showData(vkConnectDashboard.profileData)
        }

        if (dashboardOptionsController.hasOption(AVATAR_VALUE)) {
            avatarController.view.setGone()
        } else {
            avatarController.view.setVisible()
        }

        // Hidden either when the flag asks for it or when no title text was set, so an empty row
        // never takes space.
        if (dashboardOptionsController.hasOption(TITLE_VALUE) || title.text.isNullOrBlank()) {
            title.setGone()
        } else {
            title.setVisible()
        }

        if (dashboardOptionsController.hasOption(SUBTITLE_VALUE) || subtitle.text.isNullOrBlank()) {
            subtitle.setGone()
        } else {
            subtitle.setVisible()
        }

        // The flag hides the whole pay/combo row and both icon boxes; otherwise all three are
        // shown before the finer combo checks below.
        if (dashboardOptionsController.hasOption(VKPAY_COMBO_VALUE)) {
            vkPayComboContainer.setGone()
            vkPayIconBox.setGone()
            vkComboIconBox.setGone()
        } else {
            vkPayComboContainer.setVisible()
            vkPayIconBox.setVisible()
            vkComboIconBox.setVisible()
        }

        // Text size is 14 in both branches; only the end-icon tint and the action margins depend
        // on the flag.
        if (dashboardOptionsController.hasOption(ALL_OPTIONS_DISABLED_VALUE)) {
            endIcon.imageTintList = ColorStateList.valueOf(view.context.resolveColor(R.attr.vk_accent))
            action.textSize = 14f
            action.setMargins(Screen.dp(2), Screen.dp(3), 0, Screen.dp(2.5f))
        } else {
            endIcon.imageTintList =
                ColorStateList.valueOf(view.context.resolveColor(R.attr.vk_icon_secondary))
            action.textSize = 14f
            action.setMargins(0, 0, 0, Screen.dp(-2.0f))
        }

        val vkCombo = data.data.vkCombo
        // Every combo state except Hide counts as present, and that one boolean drives the
        // backgrounds, clipping and visibility below.
        val hasVkCombo = vkCombo !is VkPassportContract.VkComboDashboard.Hide

        // The pay tile gets one ripple shape when a combo tile is present and another when it is
        // absent.
        val vkPayContainerResuorce = if (hasVkCombo) {
            R.drawable.vk_profile_dashboard_vkpay_ripple_left_corner
        } else {
            R.drawable.vk_profile_dashboard_vkpay_ripple_left_right_corners
        }

        // The two assignments are opposites, so exactly one icon box clips to the right-rounded
        // outline: the combo box when a combo is shown, otherwise the pay box.
        with(vkComboIconBox) {
            clipToOutline = hasVkCombo
        }

        with(vkPayIconBox) {
            clipToOutline = !hasVkCombo
        }

        with(vkPayContainer) {
            setBackgroundResource(vkPayContainerResuorce)
        }

        // The combo tile, its icon box and the separator before it appear or vanish together.
        vkComboContainer.setVisibleOrGone(hasVkCombo)
        vkComboIconBox.setVisibleOrGone(hasVkCombo)
        vkPayComboSeparator.setVisibleOrGone(hasVkCombo)

        with(vkComboCaption) {
            text = view.context.getString(R.string.vk_profile_dashboard_vkcombo_caption)
        }

        with(vkComboText) {
            text = vkCombo.text
        }

        with(vkComboContainer) {
            // Clicks within 800 ms are locked out. Each showData call installs a new listener that
            // captures this call's combo state. Hide does nothing, though the container is gone in
            // that case anyway.
            setOnClickListenerWithLock(800L) {
                when (vkCombo) {
                    is VkPassportContract.VkComboDashboard.HasSubscription -> {
                        VkPassportRouterInfo.router.openSuperAppService("vkpay", VkPassportContract.ServiceTab.PAYMENTS)
                    }
                    is VkPassportContract.VkComboDashboard.NoSubscriptionYet -> {
                        VkPassportRouterInfo.router.openVkCombo(VkPassportContract.ServiceTab.PAYMENTS)
                    }
                    is VkPassportContract.VkComboDashboard.NotAvailable -> {
                        VkPassportRouterInfo.router.openApp(vkCombo.url)
                    }
                    is VkPassportContract.VkComboDashboard.Hide -> {}
                }
            }
        }

        // Only the subscribed state sets a text colour; other states leave the current colour of
        // vkComboText as it is.
        if (vkCombo is VkPassportContract.VkComboDashboard.HasSubscription) {
            with(VkThemeHelperBase) { vkComboText.setDynamicTextColor(R.attr.vk_text_primary) }
        }

        val vkPay = data.data.vkpay

        with(vkPayCaption) {
            text = view.context.getString(R.string.vk_profile_dashboard_vkpay_caption)
        }

        with(vkPayText) {
            text = vkPay.text
        }
        // BindCard and NoVkPay clear the leading icon and its padding and use accent text. Open
        // clears the icon but leaves the padding unchanged.
        when (vkPay) {
            is VkPassportContract.VkPayDashboard.BindCard, is VkPassportContract.VkPayDashboard.NoVkPay -> {
                vkPayText.compoundDrawablePadding = 0
                vkPayText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                with(VkThemeHelperBase) { vkPayText.setDynamicTextColor(R.attr.vk_accent) }
            }
            is VkPassportContract.VkPayDashboard.Open -> {
                vkPayText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                with(VkThemeHelperBase) { vkPayText.setDynamicTextColor(R.attr.vk_accent) }
            }
            is VkPassportContract.VkPayDashboard.HasCard -> {
                // A card has a leading 16dp card icon tinted secondary, with 4dp padding, and
                // primary text colour.
                vkPayText.compoundDrawablePadding = Screen.dp(4)
                vkPayText.setCompoundDrawablesWithIntrinsicBounds(
                    vkPayText.context.getDrawableWithTintWithAttrRes(
                        R.drawable.vk_icon_payment_card_outline_16, R.attr.vk_icon_secondary
                    ),
                    null,
                    null,
                    null
                )
                with(VkThemeHelperBase) { vkPayText.setDynamicTextColor(R.attr.vk_text_primary) }
            }
        }

        with(vkPayContainer) {
            // Uses the same 800 ms lock and sends each pay state to its own VkPassportClicks
            // handler, passing the state object.
            setOnClickListenerWithLock(800L) {
                when (vkPay) {
                    is VkPassportContract.VkPayDashboard.BindCard -> {
                        VkPassportClicks.onBindCardClick(vkPay)
                    }
                    is VkPassportContract.VkPayDashboard.HasCard -> {
                        VkPassportClicks.onHasCardClick(vkPay)
                    }
                    is VkPassportContract.VkPayDashboard.NoVkPay -> {
                        VkPassportClicks.onNoVkPayClick(vkPay)
                    }
                    is VkPassportContract.VkPayDashboard.Open -> {
                        VkPassportClicks.onOpenVkPayClick(vkPay)
                    }
                }
            }
        }

        // Security info is filled after the pay and combo widgets and before the view is told the
        // data is shown.
        securityInfoDelegate.show(data.data.vkSecurityInfo)

        // Called last, so the view reacts only after every widget above has been updated.
        view.onDataShowed()
    }

    companion object {
        /**
         * Option bits for dashboardOptionsController: avatar 1, title 2, subtitle 4, combo 8.
         */
        const val AVATAR_VALUE = 1 shl 0

        const val TITLE_VALUE = 1 shl 1

        const val SUBTITLE_VALUE = 1 shl 2

        const val VKPAY_COMBO_VALUE = 1 shl 3
        /**
         * The security bits break the shift order: action-disabled is 32 and
         * subtext-start-icon-disabled is 16. Neither is read directly in this class.
         */
        const val SECURITY_ACTION_DISABLED_VALUE = 1 shl 5
        const val SECURITY_ACTION_SUBTEXT_START_ICON_DISABLED_VALUE = 1 shl 4

        /**
         * Combines all six bits: 1 or 2 or 4 or 8 or 16 or 32 gives 63.
         */
        const val ALL_OPTIONS_DISABLED_VALUE = AVATAR_VALUE or SUBTITLE_VALUE or TITLE_VALUE or VKPAY_COMBO_VALUE or
                SECURITY_ACTION_DISABLED_VALUE or
                SECURITY_ACTION_SUBTEXT_START_ICON_DISABLED_VALUE

        /**
         * Converted from 12dp to pixels once, when the companion is first used, and shared by all
         * instances.
         */
        private val iconRadius = Screen.dpFloat(12f)
    }

    override fun changeDashboardOptions(
        dashboardOptions: Int,
        passportCustomization: VkBasePassportView.PassportCustomization
    ) {
        // The order matters: the new flags are stored, then setupView rebuilds the placeholders
        // with them, then the presenter reloads. The reload is skipped if no presenter has been
        // set.
        dashboardOptionsController.dashboardOptions = dashboardOptions
        setupView(passportCustomization)
        presenter?.reload(true, false)
    }

}
