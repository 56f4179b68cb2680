package com.vk.lists

/**
 * The view a paged list shows while it has no items.
 */
interface PaginationListEmptyView {
    fun setText(text: CharSequence?)
}
