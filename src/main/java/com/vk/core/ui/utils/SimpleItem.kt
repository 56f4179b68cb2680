/*
 * Describes one action row for SimpleAdapter and its holders. A title or icon resource id of 0
 * means unset. The holder then uses titleStr for the title, and iconDrawable or no icon for the
 * image. itemType picks the holder and layout, and viewHolderDelegate is read only by the holder
 * for CUSTOM items.
 */
package com.vk.core.ui.utils

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

class SimpleItem constructor(
    @IdRes
    val id: Int,
    @DrawableRes
    val icon: Int = 0,
    val iconDrawable: Drawable? = null,
    @StringRes
    val title: Int = 0,
    val titleStr: CharSequence = "",
    val titleStartMargin: Int? = null,
    val isDestructive: Boolean = false,
    val itemType: ItemType = ItemType.DEFAULT,
    @IdRes
    val rootViewId: Int = View.NO_ID,
    @ColorInt
    val forceIconColor: Int? = null,
    @ColorRes
    val forceIconColorRes: Int? = null,
    val titleColorAttr: TitleColorAttr = TitleColorAttr.DEFAULT,
    val viewHolderDelegate: SimpleAdapterViewHolderDelegate? = null,
)
