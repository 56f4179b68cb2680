package com.vk.core.ui.bottomsheet

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One action of a bottom sheet menu: its text and icon (0 for none), with what the caller needs to
 * tell it apart in the click ([id], [extra]).
 */
data class MenuBottomSheetAction(
    val id: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val textResId: Int,
    val extra: Any? = null,
    val isHighlighted: Boolean = false,
    val shouldHideActionIcon: Boolean = false,
    val isShowOnboarding: Boolean = false
) {
    fun getName(context: Context): String = context.getString(textResId)
}
