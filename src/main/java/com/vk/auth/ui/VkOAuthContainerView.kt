/*
 * Shows a header and a row of external login buttons, one per OAuth service, and reports the
 * tapped service to one optional click listener. setOAuthServices converts the services to
 * VkOAuthServiceInfo items, stores them, and rebuilds the row: service buttons, one custom
 * provider view, or a trailing button that opens a popup with the rest. The stored items drive
 * both the more-button popup and setVisibility, which hides the whole view when there is nothing
 * to show. setEnabled pushes the enabled state down to the buttons already added.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.forEach
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.ui.CustomOauthViewProvider
import com.vk.core.extensions.firstCharToUpper
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setTintCompat
import com.vk.core.util.Screen
import com.vk.superapp.utils.styledSak

class VkOAuthContainerView : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, set: AttributeSet?) : this(ctx, set, 0)
    /**
     * Wraps the context with styledSak before super, inflates the layout into this view, and sets
     * the header from the vk_headerText attribute or a default string, with its first character
     * upper-cased.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx.styledSak(),
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_auth_oauth_container_layout, this, true)
        headerView = findViewById(R.id.oauth_container_layout_header)
        servicesContainer = findViewById(R.id.oauth_container_layout_container)
        // Holds the container's own params object, so setting topMargin on it later changes the
        // container's margin.
        containerLayoutParams = servicesContainer.layoutParams as ViewGroup.MarginLayoutParams
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.VkOAuthContainerView,
            defStyleAttr,
            0
        )
        // The block's value is the header text, and finally recycles the TypedArray even if
        // reading it throws; run then applies the text.
        try {
            val headerText = ta.getString(R.styleable.VkOAuthContainerView_vk_headerText)
                ?: context.getString(R.string.vk_connect_exteranl_login_header)
            val headerTextCapitalized = headerText.firstCharToUpper()

            headerTextCapitalized
        } finally {
            ta.recycle()
        }.run {
            headerView.text = this
        }
    }

    companion object {

        /**
         * Six dp converted to pixels once; each button gets it on each inner side, so the gap
         * between two buttons is twice this.
         */
        private val buttonSpacing = Screen.dp(6)
    }

    private val headerView: TextView

    private val servicesContainer: LinearLayout

    private val containerLayoutParams: ViewGroup.MarginLayoutParams

    private var oauthServiceClickListener: ((VkOAuthService) -> Unit)? = null

    /**
     * Kept after setOAuthServices so setVisibility and the more button can use the current items.
     */
    private var services: ArrayList<VkOAuthServiceInfo>? = null

    /**
     * The container and every child button follow this view's enabled state; buttons added later
     * copy it when they are created.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        servicesContainer.isEnabled = enabled
        servicesContainer.forEach {
            it.isEnabled = enabled
        }
    }

    fun setOAuthServiceClickListener(listener: ((VkOAuthService) -> Unit)?) {
        oauthServiceClickListener = listener
    }

    /**
     * Services whose fromOAuthService result is null are dropped. A null or empty result still
     * replaces the stored items, but it keeps the old buttons and only hides the view.
     */
    fun setOAuthServices(services: List<VkOAuthService>?) {
        val dataItems = services
            ?.asSequence()
            ?.mapNotNull { service ->
                VkOAuthServiceInfo.fromOAuthService(service)
            }?.toList()

        this.services = dataItems?.let(::ArrayList)

        if (dataItems.isNullOrEmpty()) {
            // do nothing
        } else {
            servicesContainer.removeAllViews()
            containerLayoutParams.topMargin = 0
            // With two or more services, every service button shows only its icon.
            val isOnlyImage = dataItems.size > 1
            // At most four slots are filled. For example, with 6 services the slots hold services
            // 0 to 2 plus a more button, and the popup lists services 3 to 5.
            val isOnlyFirst4Items = dataItems.size > 4
            val itemsCount = if (isOnlyFirst4Items) 4 else dataItems.size
            val params = CustomOauthViewProvider.ProvideParams(dataItems.size)
            for (index in 0 until itemsCount) {
                val dataItem = dataItems[index]

                // The first item whose provider accepts the total item count adds its custom view
                // and ends the loop, so any buttons added before it stay in the row.
                val customView = dataItem.createCustomView(params)
                if (customView != null) {
                    servicesContainer.addView(customView)
                    break
                }

                // The last slot gets no right margin; it becomes a more button only when there are
                // more than four items.
                val isMoreButton = index == itemsCount - 1
                val leftMargin = if (index == 0) {
                    0
                } else {
                    buttonSpacing
                }
                val rightMargin = if (isMoreButton) {
                    0
                } else {
                    buttonSpacing
                }
                // A weight of 1 splits the row width equally among the buttons.
                val buttonLayoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    this.leftMargin = leftMargin
                    this.rightMargin = rightMargin
                }

                servicesContainer.addView(
                    (if (isMoreButton && isOnlyFirst4Items) {
                        createMoreButton()
                    } else {
                        createServiceButton(dataItem, isOnlyImage)
                    }).apply {
                        // New buttons copy this view's current enabled state, because setEnabled
                        // only reaches children that already exist.
                        isEnabled = this@VkOAuthContainerView.isEnabled
                    },
                    buttonLayoutParams
                )
            }
        }

        // Hides the whole view when there is nothing to show; otherwise the header copies this
        // view's visibility.
        if (dataItems.isNullOrEmpty() || visibility == GONE) {
            if (visibility != GONE) {
                setGone()
            }
        } else {
            if (dataItems.isNotEmpty()) {
                headerView.visibility = visibility
            } else {
                headerView.setGone()
            }
        }
    }

    /**
     * Applies the same rule as setOAuthServices after super, so this.visibility already holds the
     * new value and an empty item list keeps the view gone.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        val services = services
        if (services.isNullOrEmpty() || this.visibility == GONE) {
            if (this.visibility != GONE) {
                setGone()
            }
        } else {
            if (services.isNotEmpty()) {
                headerView.visibility = this.visibility
            } else {
                headerView.setGone()
            }
        }
    }

    private fun createServiceButton(
        info: VkOAuthServiceInfo,
        onlyIcon: Boolean
    ): VkExternalServiceLoginButton {
        return VkExternalServiceLoginButton(context).apply {
            setIcon(info.getIcon28(context))
            setText(info.getLoginText(context))
            setOnlyImage(onlyIcon)
            setIconGravity(info.iconGravity)
            setOnClickListener {
                onServiceButtonClicked(info, it)
            }
        }
    }

    /**
     * Returns null when the item has no provider or the provider rejects the item count; otherwise
     * the provided view reports clicks for this item.
     */
    private fun VkOAuthServiceInfo.createCustomView(
        params: CustomOauthViewProvider.ProvideParams,
    ): View? {
        val viewProvider = customViewProvider?.value ?: return null
        return if (viewProvider.checkCanBeProvided(params)) {
            viewProvider.provide(this@VkOAuthContainerView).apply {
                setOnClickListener { onServiceClicked(this@createCustomView, it) }
            }
        } else {
            null
        }
    }

    private fun createMoreButton(): VkExternalServiceLoginButton {
        val moreDrawable =
            AppCompatResources.getDrawable(context, R.drawable.vk_icon_more_horizontal_28)
                ?.apply {
                    setTintCompat(context.resolveColor(R.attr.vk_text_primary))
                }
        val moreButton = VkExternalServiceLoginButton(context).apply {
            setIcon(moreDrawable)
            setOnlyImage(true)
        }
        // Captured when the button is created, from the fourth item on, to match the three service
        // buttons before it.
        val moreServicesItems = services?.drop(3)
        moreButton.setOnClickListener { onMoreButtonClicked(moreButton, moreServicesItems, it) }
        return moreButton
    }

    private fun onMoreButtonClicked(
        moreButton: VkExternalServiceLoginButton,
        servicesItems: List<VkOAuthServiceInfo>?,
        view: View
    ) {
        // The popup opens only when it has items, and a service picked in it goes to the same
        // listener.
        if (servicesItems.isNullOrEmpty()) {
            // do nothing
        } else {
            VkOAuthContainerPopup(context, moreButton, servicesItems).apply {
                setOnServiceInfoClickListener(::onServiceInfoClicked)
            }.show()
        }
    }

    /**
     * All three click paths forward only the underlying VkOAuthService, and do nothing when no
     * listener is set.
     */
    private fun onServiceInfoClicked(info: VkOAuthServiceInfo) {
        oauthServiceClickListener?.invoke(info.oAuthService)
    }

    private fun onServiceClicked(item: VkOAuthServiceInfo, view: View) {
        oauthServiceClickListener?.invoke(item.oAuthService)
    }

    private fun onServiceButtonClicked(item: VkOAuthServiceInfo, view: View) {
        oauthServiceClickListener?.invoke(item.oAuthService)
    }

}
