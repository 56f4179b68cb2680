package com.vk.core.ui.utils

import android.view.ViewGroup

/**
 * Fills the row of a [ItemType.CUSTOM] item in the given container, and lets it go when the row
 * is recycled.
 */
interface SimpleAdapterViewHolderDelegate {
    fun bind(container: ViewGroup, item: SimpleItem, onClickListener: ((SimpleItem) -> Unit)?)

    fun unbind()
}
