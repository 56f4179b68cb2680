/*
 * Builds an error snackbar with a fixed error icon, tinted with the theme's destructive color,
 * plus a message that must be supplied. create() and show() share this path.
 */
package com.vk.core.snackbar

import android.content.Context
import com.vk.palette.VkThemeHelperBase

class VkErrorSnackbarBuilder(private val context: Context) {

    private var message: CharSequence? = null

    fun create(): VkSnackbar {
        // If setMessage was never called, this throws IllegalStateException before any builder is
        // made.
        val errorMsg = checkNotNull(message) { "Message can not be null" }
        return VkSnackbar.Builder(context)
            .setIcon(R.drawable.vk_icon_error_circle_24)
            .setIconTint(VkThemeHelperBase.resolveColor(R.attr.vk_destructive))
            .setMessage(errorMsg)
            .create()
    }

    fun setMessage(message: CharSequence): VkErrorSnackbarBuilder = apply {
        this.message = message
    }

    fun show(): VkSnackbar {
        return create().show()
    }
}
