package com.vk.lists

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable

/**
 * Loads a list page by page from its [PagedDataProviderWithOffset]: the first page when bound to
 * its view (after the reload delay) and on [reload], the next one (from [intNextFrom]) when the list is scrolled
 * within the preload count of its end, until a page reports the total is reached ([incrementPage]) or the
 * provider turns [isLoadingEnabled] off. A page's load ends when its observable does.
 */
class PaginationHelper private constructor(
    private val provider: PagedDataProviderWithOffset<*>,
    val pageSize: Int,
    private val reloadOnBindDelay: Long,
    private val preloadCount: Int
) {

    interface PagedDataProviderWithOffset<T> {
        fun loadNext(offset: Int, helper: PaginationHelper): Observable<T>

        fun reload(helper: PaginationHelper, isPullToRefresh: Boolean): Observable<T>

        fun onNewData(observable: Observable<T>, isReload: Boolean, helper: PaginationHelper)
    }

    class Builder internal constructor(private val provider: PagedDataProviderWithOffset<*>) {
        private var pageSize = 20
        private var reloadOnBindDelay = 0L
        private var preloadCount = -1

        fun setPageSize(pageSize: Int) = apply { this.pageSize = pageSize }

        fun setReloadOnBindDelay(delayMs: Long) = apply { this.reloadOnBindDelay = delayMs }

        fun setPreloadCount(preloadCount: Int) = apply { this.preloadCount = preloadCount }

        internal fun build() = PaginationHelper(provider, pageSize, reloadOnBindDelay, if (preloadCount >= 0) preloadCount else pageSize / 2)
    }

    var intNextFrom = 0
    private var isLoading = false
    var isLoadingEnabled = true

    fun reload() {
        intNextFrom = 0
        isLoadingEnabled = true
        isLoading = true
        @Suppress("UNCHECKED_CAST")
        (provider as PagedDataProviderWithOffset<Any?>).let { it.onNewData(it.reload(this, false).doFinally { isLoading = false }, true, this) }
    }

    /**
     * A page came in: the next one starts a page further, and none follows once [total] is reached.
     */
    fun incrementPage(total: Int) {
        intNextFrom += pageSize
        isLoadingEnabled = intNextFrom < total
        isLoading = false
    }

    private fun loadNextIfNeeded() {
        if (isLoading || !isLoadingEnabled) return
        isLoading = true
        @Suppress("UNCHECKED_CAST")
        (provider as PagedDataProviderWithOffset<Any?>).let { it.onNewData(it.loadNext(intNextFrom, this).doFinally { isLoading = false }, false, this) }
    }

    internal fun bind(view: RecyclerPaginatedView) {
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - preloadCount) {
                    loadNextIfNeeded()
                }
            }
        })
        Handler(Looper.getMainLooper()).postDelayed({ reload() }, reloadOnBindDelay)
    }

    companion object {
        fun createWithOffset(provider: PagedDataProviderWithOffset<*>): Builder = Builder(provider)
    }
}

/**
 * Builds the helper and starts loading into [view].
 */
fun PaginationHelper.Builder.buildAndBind(view: RecyclerPaginatedView): PaginationHelper =
    build().also { it.bind(view) }
