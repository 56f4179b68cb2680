/*
 * Contract between the account-carousel screen and its presenter. The view shows, selects and
 * refreshes accounts and toggles loading, while the presenter loads accounts and handles taps,
 * continue, login and deletion.
 */
package com.vk.auth.init.carousel

import com.vk.auth.base.AuthPresenter
import com.vk.auth.base.LoginView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.dto.auth.UserItem

interface ProfileCarouselContract {

    interface View : LoginView {

        /**
         * The carousel has no login or password fields, so prefilled credentials are ignored.
         */
        override fun fillLoginAndPassword(login: String, password: String?) {
            // Do nothing
        }

        override fun showError(error: VkAuthErrorsUtils.VkError) {
            super.showError(error)
        }

        fun showUsers(users: List<UserItem>, selectedIndex: Int)
        fun selectUser(users: List<UserItem>, selectedIndex: Int)
        fun updateUser(user: UserItem)

        fun showLoadingState()
        fun hideLoadingState()
    }

    interface Presenter<V : View> : AuthPresenter<V> {

        fun loadUsers(fromCache: Boolean = false)

        fun onUserClick(users: List<UserItem>, selectedIndex: Int)
        fun onContinueClick()
        fun doAuthByUser(userEntry: UserItem, from: AuthStatSender.Element)
        fun onUserDeleteClick(user: UserItem)
        fun onUserDeleteClick(users: List<UserItem>, selectedIndex: Int)
    }

}
