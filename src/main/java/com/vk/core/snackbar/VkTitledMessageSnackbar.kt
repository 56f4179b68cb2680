package com.vk.core.snackbar

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 *
 * Builder for snackbar with Title and Message.
 *
 * This snack bar can be initialized with dark or light theme.
 *
 * Use Builder.setMessage(CharSequence) and Builder.setTitle(CharSequence)
 * to configure title and message.
 *
 * Use Builder.show() or Builder.create() to obtain snackbar.
 * Use Builder.setDuration(long) to configure show duration.
 *  Use Builder.setOnActionListener(function) to configure listener when action clicked.
 */
class VkTitledMessageSnackbar private constructor() {
    /**
     * @param context - context where snackbar will be shown.
     * @param isDarkTheme - use dark theme or not.
     */
    class Builder(
        val context: Context,
        private val isDarkTheme: Boolean = false
    ){

        /**
         * Title of snackbar
         */
        private var title: CharSequence? = null
        /**
         * Message of snackbar
         */
        private var message: CharSequence? = null
        /**
         * Stays null unless setMessage gets a color. A null value leaves the content's default
         * color.
         */
        private var messageColor : Int? = null
        /**
         * Action button text
         */
        private var actionText: CharSequence? = null

        /**
         * Drawable icon id.
         */
        @DrawableRes
        private var icon: Int? = null
        /**
         * Holds a color value, not a resource id.
         */
        @ColorInt
        private var iconTint: Int? = null
        /**
         * Show duration, SHOW_FOREVER - snackbar has no timeout.
         */
        private var duration: Long = VkSnackbarManager.SHOW_DURATION

        /**
         * Callback for action button
         */
        private var onActionListener: (() -> Unit)? = null

        /**
         * Create snackbar.
         *
         * Should call show() or showInWindow(window) or showInViewGroup(viewGroup) methods
         * of returned snackbar to show it.
         */
        fun create(): VkSnackbar {
            // Uses TitledMessageSnackbarContent, which is the only thing that sets this builder
            // apart from VkSnackbarWithSubtitle.
            val content = TitledMessageSnackbarContent(context)
            // Properties that were never set are not passed on, so the content keeps its defaults.
            title?.let { content.setTitle(it) }
            message?.let { content.setMessage(it) }
            messageColor?.let { content.setMessageColor(it) }
            icon?.let { content.setIcon(it) }
            iconTint?.let { content.setIconTint(it) }
            actionText?.let { content.setAction(it) }

            // No margin is set here, so VkSnackbar.Builder uses its own default.
            val snack = VkSnackbar.Builder(context,isDarkTheme)
                .setContentView(content)
                .setShowDuration(duration)
                .create()
            // Without a listener, the action text is still shown but clicking it runs nothing
            // here.
            onActionListener?.let {
                content.setOnActionListener {
                    it()
                    // Hides the snackbar after the listener returns, so the listener runs while
                    // the snackbar is still showing.
                    snack.hide()
                }
            }
            return snack
        }

        /**
         * Sets message text and message color, color will not applied if null.
         */
        fun setMessage(message: CharSequence, @ColorInt color: Int? = null): Builder {
            this.message = message
            // Always overwritten, so calling setMessage without a color clears a color set
            // earlier.
            this.messageColor = color
            return this
        }

        /**
         * Sets title text
         */
        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        /**
         * Sets drawable icon resource.
         */
        fun setIcon(@DrawableRes iconId: Int): Builder {
            this.icon = iconId
            return this
        }

        /**
         * Sets icon tint color.
         */
        fun setIconTint(@ColorInt tint: Int): Builder {
            this.iconTint = tint
            return this
        }

        /**
         * Sets text for action button.
         */
        fun setAction(text: CharSequence): Builder {
            this.actionText = text
            return this
        }

        /**
         * Sets callback on action button clicked.
         */
        fun setOnActionListener(block: () -> Unit): Builder {
            this.onActionListener = block
            return this
        }

        /**
         * Set show duration for snackbar.
         */
        fun setDuration(showDuration: Long): Builder {
            // SHOW_FOREVER, -1, means no timeout. Any other value is used directly as the delay in
            // milliseconds.
            this.duration = showDuration
            return this
        }

        /**
         * Create and show snackbar.
         *
         * @return Instance of reference to snackbar.
         */
        fun show(): VkSnackbar {
            // Each call creates a new snackbar, and showing it may replace or queue behind the one
            // on screen.
            return create().show()
        }



    }
}
