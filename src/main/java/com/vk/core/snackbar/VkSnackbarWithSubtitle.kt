/*
 * Builds a VkSnackbar whose content is a SnackbarContent with optional title, message, icon and
 * action. The Builder setters only store values. create copies each value that was set into a
 * fresh content view and wraps it with VkSnackbar.Builder using the stored duration and margin.
 * The show, showInWindow and showInViewGroup methods each call create first.
 */
package com.vk.core.snackbar

import android.content.Context
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class VkSnackbarWithSubtitle private constructor() {


    class Builder(
        val context: Context,
        private val isDarkTheme: Boolean = false
    ){
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var messageColor : Int? = null
        private var actionText: CharSequence? = null
        private var icon: Int? = null
        private var iconTint: Int? = null
        /**
         * Margin and duration always reach VkSnackbar.Builder, using these defaults when unset.
         * The nullable fields are skipped when null, so the content keeps its own defaults.
         */
        private var margin = VkSnackbar.DEF_MARGIN
        private var duration: Long = VkSnackbarManager.SHOW_DURATION
        private var onActionListener: (() -> Unit)? = null

        fun create(): VkSnackbar {
            val content = SnackbarContent(context)
            title?.let { content.setTitle(it) }
            message?.let { content.setMessage(it) }
            messageColor?.let { content.setMessageColor(it) }
            icon?.let { content.setIcon(it) }
            iconTint?.let { content.setIconTint(it) }
            actionText?.let { content.setAction(it) }


            // The snackbar is built before the action listener is attached so the listener's
            // closure can call hide on it.
            val snack = VkSnackbar.Builder(context,isDarkTheme)
                .setContentView(content)
                .setShowDuration(duration)
                .setMargin(margin)
                .create()

            // The action hides the snackbar after running the listener
            onActionListener?.let {
                content.setOnActionListener {
                    it()
                    snack.hide()
                }
            }
            return snack
        }

        /**
         * Each call overwrites the color. A call without a color after a colored call leaves the
         * content with its default message color.
         */
        fun setMessage(message: CharSequence, color: Int? = null): Builder {
            this.message = message
            this.messageColor = color
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setIcon(@DrawableRes iconId: Int): Builder {
            this.icon = iconId
            return this
        }

        fun setIconTint(@ColorInt tint: Int): Builder {
            this.iconTint = tint
            return this
        }

        fun setAction(text: CharSequence): Builder {
            this.actionText = text
            return this
        }

        fun setOnActionListener(block: () -> Unit): Builder {
            this.onActionListener = block
            return this
        }

        fun setMargin(margin: Int): Builder {
            this.margin = margin
            return this
        }

        fun setDuration(showDuration: Long): Builder {
            this.duration = showDuration
            return this
        }

        /**
         * Every call runs create again and yields a new snackbar and a new content view.
         */
        fun show(): VkSnackbar {
            return create().show()
        }

        fun showInWindow(window: Window) =
            create().showInWindow(window)

        fun showInViewGroup(viewGroup: ViewGroup) =
            create().showInViewGroup(viewGroup)
    }
}
