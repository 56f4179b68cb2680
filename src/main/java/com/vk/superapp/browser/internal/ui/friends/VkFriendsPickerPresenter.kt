/*
 * Drives a paged friend picker. The view builds a pagination helper around this presenter with a
 * page size of 50 and a preload count of 10; the helper asks reload or loadNext for a page and
 * passes the result to onNewData. Pages come from the app-scoped friends request, which takes the
 * search query, when appId is nonzero, and from the plain friends request otherwise. Each page is
 * appended to the shared dataSet, and subscriptions are disposed in onDestroy.
 */
package com.vk.superapp.browser.internal.ui.friends

import com.vk.dto.common.id.UserId
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VkFriendsPickerPresenter(val view: VkFriendsPickerContract.View, val appId: Long) :
    VkFriendsPickerContract.Presenter, PaginationHelper.PagedDataProviderWithOffset<List<WebUserShortInfo>> {

    private val disposables: CompositeDisposable = CompositeDisposable()
    private var query: String = ""
    private var multiSelect: Boolean = false
    override var dataSet: ListDataSet<Item> = ListDataSet()

    override fun reload(helper: PaginationHelper, isPullToRefresh: Boolean): Observable<List<WebUserShortInfo>> {
        return loadNext(0, helper)
    }

    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<List<WebUserShortInfo>> {
        // A zero appId picks the general friends request, which does not use the search query.
        return if (appId != 0L) {
            superappApi.app.sendGetFriendsList(
                appId, offset, helper.pageSize, query
            )
        } else {
            superappApi.friends.sendGetFriends(offset, helper.pageSize)
        }
    }

    override fun onCreate() {
        view.buildAndBindPaginationHelper(
            PaginationHelper.createWithOffset(this)
                .setPageSize(50)
                .setPreloadCount(10)
        )
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onNewData(dataObservable: Observable<List<WebUserShortInfo>>, isReload: Boolean, helper: PaginationHelper) {
        disposables.add(
            dataObservable.subscribe(
                { onFriendsLoaded(isReload, this, helper, it) },
                { onLoadError(this, it) }
            )
        )
    }

    private fun onFriendsLoaded(
        isReload: Boolean,
        presenter: VkFriendsPickerPresenter,
        helper: PaginationHelper,
        list: List<WebUserShortInfo>
    ) {

        if (isReload) {
            presenter.dataSet.clear()
        }

        val items = presenter.dataSet
        val newItems: ArrayList<Item>
        if (presenter.appId != 0L) {
            newItems = ArrayList(list.size)
            for (user in list) {
                newItems.add(UserItem(user))
            }
        } else {
            // Insert a letter header whenever the first letter of the name changes
            newItems = ArrayList()
            // Starting from the last item already shown keeps a page from repeating a header, e.g.
            // a page ending with "Anna" followed by one starting with "Alex" adds no second 'A'.
            val lastLetter = (presenter.dataSet.list.lastOrNull() as? UserItem)?.user?.fullName?.firstOrNull()
            var currentLetter = lastLetter
            for (user in list) {
                val letter = user.fullName?.firstOrNull()
                if (!(letter == currentLetter)) {
                    // A null or empty name adds no header but still resets currentLetter, so the
                    // next named user gets a header.
                    if (letter != null) {
                        newItems.add(LetterItem(letter))
                    }
                    currentLetter = letter
                }
                newItems.add(UserItem(user))
            }
        }
        items.appendItems(newItems)
        // The offset moves by a full page whatever the returned size.
        helper.intNextFrom += helper.pageSize
        // A short page, e.g. 30 of 50, stops further loading.
        helper.isLoadingEnabled = list.size >= helper.pageSize
    }

    private fun onLoadError(presenter: VkFriendsPickerPresenter, throwable: Throwable) {
        presenter.view.showNetworkError()
    }

    override fun onSearch(helper: PaginationHelper, query: String) {
        // An unchanged query skips the reload and the refetch.
        if (query != this.query) {
            this.query = query
            helper.reload()
        }
    }

    override fun setIsMultiSelect(isMultiSelect: Boolean) {
        this.multiSelect = isMultiSelect
    }

    override fun onUsersSelectedChanged(userIds: Set<UserId>) {
        // In single-select mode, the first id is reported at once, and an empty set gives an empty
        // set; multi-select waits for finishFriendsSelect.
        if (!multiSelect) {
            view.onFriendsSelected(setOfNotNull(userIds.firstOrNull()))
        }
    }

    override fun finishFriendsSelect(userIds: Set<UserId>) {
        this.view.onFriendsSelected(userIds)
    }
}
