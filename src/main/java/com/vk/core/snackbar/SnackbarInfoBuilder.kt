/*
 * Collects a snackbar's title, message, icon, icon color, tap handler and an optional fragment
 * through chained setters. Nothing is built until create(), which turns these values into a
 * SnackbarContent view and hands it to a VkSnackbar.Builder. show() is create() followed by
 * showing the result.
 */
package com.vk.core.snackbar

import android.content.Context
import androidx.fragment.app.Fragment

class SnackbarInfoBuilder @JvmOverloads constructor(
    val context: Context,
    private val isDarkTheme: Boolean = false
) {
    private var fragment: Fragment? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var iconId: Int? = null
    private var iconColor: Int? = null
    private var onTapListener: (() -> Boolean)? = null

    fun bindToFragmentView(fragment: Fragment): SnackbarInfoBuilder {
        this.fragment = fragment
        return this
    }

    /**
     * Each call builds a new content view. The title is applied only when one was set, while the
     * message and icon are passed even when null. The display time is fixed at 7000 ms, and the
     * fragment and tap handler are forwarded only when present.
     */
    fun create(): VkSnackbar {
        val contentView = SnackbarContent(context).apply {
            title?.let { setTitle(it) }
            setMessage(message)
            setIcon(iconId, iconColor)
        }
        val builder = VkSnackbar.Builder(context, isDarkTheme).apply {
            fragment?.let { bindToFragmentView(it) }
            setContentView(contentView)
            setShowDuration(7000L)
            onTapListener?.let { onTapListener(it) }
        }
        return builder.create()
    }

    /**
     * Calling this without a color overwrites any color set earlier with null.
     */
    @JvmOverloads
    fun setIcon(iconId: Int, iconColor: Int? = null): SnackbarInfoBuilder {
        this.iconId = iconId
        this.iconColor = iconColor
        return this
    }

    fun setMessage(message: CharSequence) = apply { this.message = message }
    fun setOnTapListener(block: () -> Boolean) = apply { onTapListener = block }
    fun setTitle(title: CharSequence) = apply { this.title = title }
    fun show(): VkSnackbar = create().show()
}
