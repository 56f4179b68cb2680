package com.vk.core.snackbar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.toActivitySafe
import com.vk.core.util.Screen

/**
 * A snackbar at the bottom of the activity (or of a fragment's view, a window or a view group):
 * an icon, a message and an action button, or a content view of the caller's. It slides in and
 * out; [VkSnackbarManager] shows one at a time and hides it after its duration.
 */
class VkSnackbar private constructor(
    private val context: Context,
    private val view: View,
    private val duration: Long,
    private val fragment: Fragment?,
    margin: Int
) : Snackbar {

    private val animator = VkSnackbarAnimator(view, margin, isFromTop = false)
    private var parent: ViewGroup? = null

    private val callback = object : VkSnackbarManager.Callback {
        override fun show() = attachAndAnimate()

        override fun dismiss(hideReason: HideReason) = animator.hide(animate = true)
    }

    init {
        animator.onShowListener = { VkSnackbarManager.onShown(callback) }
        animator.onHideListener = {
            parent?.removeView(view)
            parent = null
            VkSnackbarManager.onDismissed(callback)
        }
    }

    /**
     * Shows the snackbar in the fragment's view it was bound to, else in its activity.
     */
    override fun show(): VkSnackbar {
        parent = (fragment?.view as? ViewGroup)
            ?: context.toActivitySafe()?.findViewById(android.R.id.content)
        return enqueue()
    }

    fun showInWindow(window: Window): VkSnackbar {
        parent = window.decorView.findViewById(android.R.id.content) ?: window.decorView as? ViewGroup
        return enqueue()
    }

    fun showInViewGroup(viewGroup: ViewGroup): VkSnackbar {
        parent = viewGroup
        return enqueue()
    }

    override fun hide() {
        VkSnackbarManager.dismiss(callback, HideReason.Manual)
    }

    val isShown: Boolean get() = VkSnackbarManager.isCurrent(callback)

    private fun enqueue(): VkSnackbar {
        if (parent != null) VkSnackbarManager.show(callback, duration)
        return this
    }

    private fun attachAndAnimate() {
        val parent = parent ?: return VkSnackbarManager.onDismissed(callback)
        if (view.parent == null) {
            val params = if (parent is FrameLayout) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The animator slides in a view that starts hidden.
            view.visibility = View.INVISIBLE
            parent.addView(view, params)
        }
        animator.show(animate = true)
    }

    /**
     * Why a snackbar was hidden.
     */
    enum class HideReason {
        Manual,
        Consecutive,
        Timeout
    }

    class Builder @JvmOverloads constructor(
        context: Context,
        private val isDarkTheme: Boolean = false
    ) {
        private val context: Context = ContextThemeWrapper(
            context,
            if (isDarkTheme) R.style.VkSnackbarDark else R.style.VkSnackbarLight
        )
        private var icon: Int? = null
        private var iconTint: Int? = null
        private var message: CharSequence? = null
        private var buttonText: CharSequence? = null
        private var buttonListener: Snackbar.ActionListener? = null
        private var contentView: View? = null
        private var duration = VkSnackbarManager.SHOW_DURATION
        private var margin = DEF_MARGIN
        private var fragment: Fragment? = null
        private var onTapListener: (() -> Boolean)? = null

        fun setIcon(@DrawableRes iconId: Int): Builder = apply { icon = iconId }

        fun setIconTint(@ColorInt tint: Int): Builder = apply { iconTint = tint }

        fun setMessage(message: CharSequence): Builder = apply { this.message = message }

        fun setButton(@StringRes textId: Int, listener: Snackbar.ActionListener): Builder = apply {
            buttonText = context.getString(textId)
            buttonListener = listener
        }

        /**
         * A view of the caller's in place of the icon, message and button.
         */
        fun setContentView(view: View): Builder = apply { contentView = view }

        /**
         * @param duration - in ms; [VkSnackbarManager.SHOW_FOREVER] keeps it until it is hidden
         */
        fun setShowDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setMargin(margin: Int): Builder = apply { this.margin = margin }

        fun bindToFragmentView(fragment: Fragment): Builder = apply { this.fragment = fragment }

        /**
         * Called on a tap on the snackbar; it is hidden when the listener returns true.
         */
        fun onTapListener(listener: () -> Boolean): Builder = apply { onTapListener = listener }

        fun create(): VkSnackbar {
            val root = LayoutInflater.from(context).inflate(R.layout.vk_snackbar, null, false) as ViewGroup
            root.setPadding(margin, margin, margin, margin)
            val card = root.findViewById<ViewGroup>(R.id.vk_snackbar_card)
            val iconView = card.findViewById<ImageView>(R.id.vk_snackbar_icon)
            val contentLayout = card.findViewById<VkSnackbarContentLayout>(R.id.vk_snackbar_content)
            val custom = contentView
            if (custom != null) {
                card.removeAllViews()
                card.addView(custom)
            } else {
                icon?.let { iconView.setImageResource(it); iconView.setVisible() } ?: iconView.setGone()
                iconTint?.let { iconView.setColorFilter(it) }
                contentLayout.updateMarginStart(icon != null)
                contentLayout.findViewById<TextView>(R.id.tv_message).text = message
            }
            val snackbar = VkSnackbar(context, root, duration, fragment, margin)
            if (custom == null) {
                val actionView = contentLayout.findViewById<TextView>(R.id.btn_action)
                val listener = buttonListener
                if (buttonText != null && listener != null) {
                    actionView.text = buttonText
                    actionView.setVisible()
                    actionView.setOnClickListener {
                        listener.onClick(it)
                        snackbar.hide()
                    }
                } else {
                    actionView.setGone()
                }
            }
            onTapListener?.let { listener ->
                card.setOnClickListener { if (listener()) snackbar.hide() }
            }
            return snackbar
        }

        fun show(): VkSnackbar = create().show()
    }

    companion object {
        val DEF_MARGIN = Screen.dp(8)
    }
}
