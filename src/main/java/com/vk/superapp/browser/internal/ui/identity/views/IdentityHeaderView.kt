/*
 * Builds a vertical header of a centered avatar, a title and a subtitle, all created in code
 * during init. bindApp fills the avatar and title from a WebApiApplication, and setMessage fills
 * the subtitle from a string resource. The two calls don't depend on each other and can come in
 * any order or be repeated. Text colors come from theme attributes.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.palette.VkThemeHelperBase
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.browser.R
import com.vk.typography.FontFamily
import com.vk.typography.setFont

internal class IdentityHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * The controller owns the avatar view, so loading through imageController updates the view
     * that init adds to the layout.
     */
    private val imageController = superappImage.factory.create(context)
    private val imageView = imageController.view
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init
    {
        setPadding(Screen.dp(18), Screen.dp(28), Screen.dp(18), Screen.dp(18))
        orientation = VERTICAL

        // The avatar is a fixed square of avatarSize on each side, centered in the vertical
        // layout.
        addView(imageView, LayoutParams(avatarSize, avatarSize).apply {
            gravity = Gravity.CENTER
        })

        with(VkThemeHelperBase) { titleView.setDynamicTextColor(R.attr.vk_text_muted) }
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        titleView.setFont(FontFamily.MEDIUM, 20f)
        titleView.setPadding(0, Screen.dp(16), 0, 0)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        subtitleView.gravity = Gravity.CENTER_HORIZONTAL
        subtitleView.setFont(FontFamily.REGULAR, 14f)
        with(VkThemeHelperBase) { subtitleView.setDynamicTextColor(R.attr.vk_text_subhead) }
        subtitleView.setPadding(0, Screen.dp(8), 0, 0)
        addView(subtitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bindApp(app: WebApiApplication) {
        // Requests the app image sized for width 150, showing the placeholder drawable until it
        // loads.
        imageController.load(
            url = app.getImageUrlByWidth(150),
            params = VKImageController.ImageParams(
                14f,
                placeholderRes = R.drawable.vk_default_placeholder_12
            )
        )
        titleView.text = context.getString(R.string.vk_apps_request_access_title, app.title)
    }

    fun setMessage(@StringRes resId: Int) {
        subtitleView.text = context.getString(resId)
    }

    companion object
    {
        // Computed once, when the companion is first used, converting 72 dp to pixels for the
        // current density.
        private val avatarSize = Screen.dp(72)
    }
}
