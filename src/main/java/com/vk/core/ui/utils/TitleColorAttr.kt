package com.vk.core.ui.utils

import androidx.annotation.AttrRes
import com.vk.core.ui.R

/**
 * The theme colour a simple list item's title is drawn in.
 */
enum class TitleColorAttr(@AttrRes val resId: Int) {
    DEFAULT(R.attr.vk_text_primary)
}
