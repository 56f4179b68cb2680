package com.vk.lists

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.common.VkList
import io.reactivex.rxjava3.core.Observable

/**
 * Loads a list ([VkList] pages) page by page from its [PagedDataProviderWithOffset]: the first page when bound to
 * its view (after the reload delay) and on [reload], the next one when the list is scrolled near
 * its end, until a page reports the total is reached ([incrementPage]).
 */
class PaginationHelper private constructor(
    private val provider: PagedDataProviderWithOffset<*>,
    val pageSize: Int,
    private val reloadOnBindDelay: Long
) {

    interface PagedDataProviderWithOffset<T> {
        fun loadNext(offset: Int, helper: PaginationHelper): Observable<VkList<T>>

        fun reload(helper: PaginationHelper, isPullToRefresh: Boolean): Observable<VkList<T>>

        fun onNewData(observable: Observable<VkList<T>>, isReload: Boolean, helper: PaginationHelper)
    }

    class Builder internal constructor(private val provider: PagedDataProviderWithOffset<*>) {
        private var pageSize = 20
        private var reloadOnBindDelay = 0L

        fun setPageSize(pageSize: Int) = apply { this.pageSize = pageSize }

        fun setReloadOnBindDelay(delayMs: Long) = apply { this.reloadOnBindDelay = delayMs }

        internal fun build() = PaginationHelper(provider, pageSize, reloadOnBindDelay)
    }

    private var nextFrom = 0
    private var isLoading = false
    private var isLoadingEnabled = true

    fun reload() {
        nextFrom = 0
        isLoadingEnabled = true
        isLoading = true
        @Suppress("UNCHECKED_CAST")
        (provider as PagedDataProviderWithOffset<Any?>).let { it.onNewData(it.reload(this, false), true, this) }
    }

    /**
     * A page came in: the next one starts a page further, and none follows once [total] is reached.
     */
    fun incrementPage(total: Int) {
        nextFrom += pageSize
        isLoadingEnabled = nextFrom < total
        isLoading = false
    }

    private fun loadNextIfNeeded() {
        if (isLoading || !isLoadingEnabled) return
        isLoading = true
        @Suppress("UNCHECKED_CAST")
        (provider as PagedDataProviderWithOffset<Any?>).let { it.onNewData(it.loadNext(nextFrom, this), false, this) }
    }

    internal fun bind(view: RecyclerPaginatedView) {
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - pageSize / 2) {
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
