package com.vk.core.dialogs.alert.base

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The SDK's alert dialogs: an AppCompat alert dialog in the theme of the given context.
 */
class VkBaseAlertDialog private constructor() {

    open class Builder(context: Context) : AlertDialog.Builder(context)
}
