package ru.zallalin.androidmobile.page

import androidx.paging.PagingSource

/**
 * The item offset and count that a load with offset keys asks for. Refresh and append ask for
 * loadSize items from the key (0 when there is none); a prepend key is the offset where the page
 * after it starts, so a prepend asks for up to loadSize items ending just before that key.
 */
fun PagingSource.LoadParams<Int>.offsetAndCount(): Pair<Int, Int> {
    val from = key ?: 0
    if (this !is PagingSource.LoadParams.Prepend) return from to loadSize
    val offset = maxOf(0, from - loadSize)
    return offset to from - offset
}
