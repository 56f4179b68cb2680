package com.vk.superapp.browser.internal.ui.friends

import com.vk.dto.common.id.UserId
import com.vk.lists.ListDataSet
import com.vk.lists.PaginationHelper

/**
 * The friends picker: its presenter loads the friends page by page into [Presenter.dataSet]; its view shows
 * them and hands back the picked ones.
 */
interface VkFriendsPickerContract {

    interface View {
        /** Builds the presenter's pagination helper over the view's list and starts loading. */
        fun buildAndBindPaginationHelper(builder: PaginationHelper.Builder)

        fun showNetworkError()

        /** Picking is done: [userIds] are the picked friends. */
        fun onFriendsSelected(userIds: Set<UserId>)
    }

    interface Presenter {
        var dataSet: ListDataSet<Item>

        fun onCreate()

        fun onDestroy()

        fun onSearch(helper: PaginationHelper, query: String)

        fun setIsMultiSelect(isMultiSelect: Boolean)

        fun onUsersSelectedChanged(userIds: Set<UserId>)

        fun finishFriendsSelect(userIds: Set<UserId>)
    }
}
