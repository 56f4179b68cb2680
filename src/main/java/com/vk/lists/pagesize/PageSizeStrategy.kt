package com.vk.lists.pagesize

/**
 * The size of the page [pageIndex] of a paged list: [initialPageSize] for each, unless a kind says otherwise.
 */
abstract class PageSizeStrategy(private val initialPageSize: Int) {

    /** The page being loaded, counted from 0. */
    var pageIndex: Int = 0

    open val pageSize: Int
        get() = initialPageSize
}
