package com.vk.auth.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.utils.styledSak

/**
 * A user's round avatar with a selection ring, a badge icon at its bottom end (shown with the
 * selection) and a notifications dot at its top end.
 */
class AuthExchangeUserControlView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.styledSak(), attrs, defStyleAttr) {

    private val imageController = superappImage.factory.create(context)
    private val selectionRing = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    private val selectionView = View(context).apply { background = selectionRing }
    private val notificationsIcon = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.resolveColor(R.attr.vk_destructive))
        }
    }
    private val iconBorder = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(context.resolveColor(R.attr.vk_background_page))
    }

    val selectedIcon = ImageView(context).apply {
        background = iconBorder
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    private var borderSelectionColor = context.resolveColor(R.attr.vk_accent)

    init {
        val ring = Screen.dp(3)
        addView(imageController.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(ring, ring, ring, ring)
        })
        addView(selectionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(selectedIcon, LayoutParams(Screen.dp(20), Screen.dp(20), Gravity.BOTTOM or Gravity.END))
        addView(notificationsIcon, LayoutParams(Screen.dp(10), Screen.dp(10), Gravity.TOP or Gravity.END))
        setBorderSelectionColor(borderSelectionColor)
        setSelectionVisible(false)
        setNotificationsIconVisible(false)
    }

    fun load(url: String?) {
        imageController.load(url, VkAuthViewUtils.createAvatarImageParams(context))
    }

    fun setBorderSelectionColor(@ColorInt color: Int) {
        borderSelectionColor = color
        selectionRing.setStroke(Screen.dp(2), color)
    }

    fun setSelectionVisible(visible: Boolean) {
        selectionView.setVisibleOrGone(visible)
        selectedIcon.setVisibleOrGone(visible && selectedIcon.drawable != null)
    }

    fun setSelectionIcon(@DrawableRes icon: Int, @ColorInt color: Int) {
        selectedIcon.setImageDrawable(context.getDrawableCompat(icon))
        selectedIcon.imageTintList = ColorStateList.valueOf(color)
        setBorderSelectionColor(color)
    }

    fun setSelectedIconBorderEnabled(enabled: Boolean) {
        selectedIcon.background = if (enabled) iconBorder else null
    }

    fun setNotificationsIconVisible(visible: Boolean) {
        notificationsIcon.setVisibleOrGone(visible)
    }
}
