package com.vk.auth.passport

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.vk.auth.common.R
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setMargins
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappImage
import com.vk.toggle.FeatureManager

/**
 * The passport block: the user's card (avatar, name, contact, action) drawn by the old or the new
 * passport delegate, with a shimmer while loading and an error row with retry.
 */
abstract class VkBasePassportView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), VkPassportContract.View {

    class PassportCustomization(
        val titleFontFamily: Typeface? = null,
        val subtitleFontFamily: Typeface? = null,
        val actionFontFamily: Typeface? = null,
        val titleFontSize: Float,
        val subtitleFontSize: Float,
        val actionFontSize: Float,
        val titleTextColor: Int,
        val subtitleTextColor: Int,
        val actionTextColor: Int,
        val avatarSize: Int,
        val avatarMarginEnd: Int,
        val subtitleMarginTop: Int,
        val actionMarginTop: Int,
        val containerMarginSide: Int,
        val containerMarginTopBottom: Int,
        val actionBgPadding: Int,
        val actionBg: Drawable?,
        val subtitleLoadingMarginTop: Int,
        val actionLoadingMarginTop: Int,
        val endIcon: Drawable?,
        val endIconColor: Int,
        val actionText: String?,
        val actionTextShort: String?
    )

    private object ProfileDashboardFeature : FeatureManager.FeatureType {
        override val key = "sak_profile_dashboard"
    }

    private object SecurityInfoFeature : FeatureManager.FeatureType {
        override val key = "sak_passport_security_info"
    }

    private val useNewPassport: Boolean
    private val passportCustomization: PassportCustomization

    private val avatarController = superappImage.factory.create(context)

    private val container: View
    private val avatarBox: FrameLayout
    private val title: TextView
    private val subtitle: TextView
    private val action: TextView
    private val actionIcon: ImageView
    private val startIcon: ImageView
    private val endIcon: ImageView
    private val content: View
    private val loading: ShimmerFrameLayout
    private val blocks: View
    private val error: View
    private val errorText: TextView

    private val passportDelegate: PassportDelegate<VkPassportContract.PassportData>

    init {
        LayoutInflater.from(context).inflate(R.layout.vk_passport_view, this, true)
        container = findViewById(R.id.vk_passport_container)
        avatarBox = findViewById(R.id.vk_passport_avatar)
        title = findViewById(R.id.vk_passport_title)
        subtitle = findViewById(R.id.vk_passport_subtitle)
        action = findViewById(R.id.vk_passport_action)
        actionIcon = findViewById(R.id.vk_passport_action_icon)
        startIcon = findViewById(R.id.vk_passport_start_icon)
        endIcon = findViewById(R.id.vk_passport_end_icon)
        content = findViewById(R.id.vk_passport_content)
        loading = findViewById(R.id.vk_passport_loading)
        blocks = findViewById(R.id.vk_passport_vkpay_combo_container)
        error = findViewById(R.id.vk_passport_error)
        errorText = findViewById(R.id.vk_passport_error_text)
        avatarBox.addView(avatarController.view)

        val a = context.obtainStyledAttributes(attrs, R.styleable.VkPassportView, defStyleAttr, 0)
        try {
            useNewPassport = a.getBoolean(R.styleable.VkPassportView_vk_use_new_passport, false)
            val dashboardOptions = a.getInt(R.styleable.VkPassportView_vk_dashboard_options, 0)
            passportCustomization = PassportCustomization(
                titleFontSize = Screen.spFloat(16f),
                subtitleFontSize = Screen.spFloat(14f),
                actionFontSize = Screen.spFloat(14f),
                titleTextColor = title.currentTextColor,
                subtitleTextColor = subtitle.currentTextColor,
                actionTextColor = action.currentTextColor,
                avatarSize = Screen.dp(48),
                avatarMarginEnd = Screen.dp(12),
                subtitleMarginTop = 0,
                actionMarginTop = Screen.dp(2),
                containerMarginSide = Screen.dp(16),
                containerMarginTopBottom = Screen.dp(12),
                actionBgPadding = 0,
                actionBg = null,
                subtitleLoadingMarginTop = Screen.dp(6),
                actionLoadingMarginTop = Screen.dp(6),
                endIcon = context.getDrawableCompat(R.drawable.vk_icon_chevron_16),
                endIconColor = 0,
                actionText = context.getString(R.string.vk_passport_action),
                actionTextShort = null
            )
            @Suppress("UNCHECKED_CAST")
            passportDelegate = (
                if (useNewPassport) {
                    NewPassportDelegate(this, avatarController, DashboardOptionsController(dashboardOptions))
                } else {
                    OldPassportDelegate(this, avatarController)
                }) as PassportDelegate<VkPassportContract.PassportData>
        } finally {
            a.recycle()
        }
        passportDelegate.setupView(passportCustomization)
        loading.setShimmer(passportDelegate.createShimmer(context).build())

        container.setOnClickListener { getPresenter().onManageClick() }
        error.setOnClickListener { getPresenter().onRetryLoadClick() }
    }

    abstract fun getPresenter(): VkPassportContract.Presenter

    fun getUseNewPassport(): Boolean = useNewPassport

    fun isProfileDashboardFeatureEnabled(): Boolean = FeatureManager.isFeatureEnabled(ProfileDashboardFeature)

    fun isSecurityInfoFeatureAvailable(): Boolean = FeatureManager.isFeatureEnabled(SecurityInfoFeature)

    /**
     * Gives the presenter [model]; with [updateData] the data is loaded again from it.
     */
    fun setModel(model: VkPassportContract.Model, updateData: Boolean) {
        getPresenter().setModel(model, updateData, false)
    }

    fun setDashboardOptions(dashboardOptions: Int) {
        passportDelegate.setPresenter(getPresenter())
        passportDelegate.changeDashboardOptions(dashboardOptions, passportCustomization)
    }

    open fun onDataShowed() = Unit

    open fun setFlowServiceName(flowService: String) = Unit

    open fun setFlowTypeField(flowType: String?) = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        passportDelegate.setPresenter(getPresenter())
        VkPassportClicks.presenter = getPresenter()
        getPresenter().onAttachView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loading.stopShimmer()
        if (VkPassportClicks.presenter === getPresenter()) VkPassportClicks.presenter = null
        getPresenter().onDetachView()
    }

    override fun showData(data: VkPassportContract.PassportData) {
        loading.stopShimmer()
        loading.setGone()
        error.setGone()
        content.setVisible()
        avatarBox.setVisible()
        passportDelegate.showData(data)
    }

    override fun showProgress() {
        error.setGone()
        content.setGone()
        avatarBox.setGone()
        loading.setVisible()
        loading.startShimmer()
    }

    override fun showError(error: Throwable) {
        loading.stopShimmer()
        loading.setGone()
        content.setGone()
        avatarBox.setGone()
        errorText.text = VkAuthErrorsUtils.getDetailedError(context, error).text
        this.error.setVisible()
    }

    /**
     * The old passport has no blocks (VK Pay, VK Combo) and no logout button; the logout button
     * signs the user out of VK.
     */
    fun update(hasBlocks: Boolean, logoutButtonVisible: Boolean) {
        blocks.setVisibleOrGone(hasBlocks)
        findViewById<View>(R.id.vk_passport_container_separator).setVisibleOrGone(hasBlocks)
        findViewById<View>(R.id.vk_passport_logout).apply {
            setVisibleOrGone(logoutButtonVisible)
            setOnClickListener { VkClientAuthLib.logout() }
        }
    }

    fun setTitleFontFamily(typeface: Typeface) {
        title.typeface = typeface
    }

    fun setSubtitleFontFamily(typeface: Typeface) {
        subtitle.typeface = typeface
    }

    fun setActionFontFamily(typeface: Typeface) {
        action.typeface = typeface
    }

    fun setTitleFontSize(size: Float) = title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setSubtitleFontSize(size: Float) = subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setActionFontSize(size: Float) = action.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setTitleTextColor(color: Int) = title.setTextColor(color)

    fun setSubtitleTextColor(color: Int) = subtitle.setTextColor(color)

    fun setActionTextColor(color: Int) = action.setTextColor(color)

    fun setAvatarSize(size: Int) {
        avatarBox.layoutParams = avatarBox.layoutParams.apply {
            width = size
            height = size
        }
    }

    fun setAvatarMarginEnd(margin: Int) {
        (avatarBox.layoutParams as MarginLayoutParams).marginEnd = margin
        avatarBox.requestLayout()
    }

    fun setSubtitleMarginTop(margin: Int) = subtitle.setMargins(0, margin, 0, 0)

    fun setActionMarginTop(margin: Int) = action.setMargins(0, margin, 0, 0)

    fun setContainerMarginSide(margin: Int) = container.setPadding(margin, container.paddingTop, margin, container.paddingBottom)

    fun setContainerMarginTopBottom(margin: Int) = container.setPadding(container.paddingLeft, margin, container.paddingRight, margin)

    fun setActionBgPadding(padding: Int) = action.setPadding(padding, padding, padding, padding)

    fun setActionBackground(background: Drawable) {
        action.background = background
    }

    fun setSubtitleLoadingMarginTop(margin: Int) =
        findViewById<View>(R.id.vk_passport_loading_subtitle).setMargins(0, margin, 0, 0)

    fun setActionLoadingMarginTop(margin: Int) =
        findViewById<View>(R.id.vk_passport_loading_action).setMargins(0, margin, 0, 0)

    fun setEndIcon(icon: Drawable?) {
        endIcon.setImageDrawable(icon)
        endIcon.setVisibleOrGone(icon != null)
    }

    fun setEndIconColor(color: Int) {
        endIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setStartIcon(icon: Drawable?) = startIcon.setImageDrawable(icon)

    fun setStartIconColor(color: Int) {
        startIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setActionIcon(icon: Drawable?) = actionIcon.setImageDrawable(icon)

    fun setActionIconColor(color: Int) {
        actionIcon.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * The short text is shown when the full one does not fit in one line.
     */
    fun setActionText(text: String?, textShort: String? = null) {
        action.text = text
        if (textShort != null) {
            action.post {
                if ((action.layout?.getEllipsisCount(0) ?: 0) > 0) action.text = textShort
            }
        }
    }
}
