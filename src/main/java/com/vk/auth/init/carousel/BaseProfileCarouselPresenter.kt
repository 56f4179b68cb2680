/*
 * Shared presenter logic for the saved-account carousel: it holds the account list and the
 * selected id, and turns taps into fast logins by exchange token. Attaching a view triggers
 * loadUsers, whose result arrives in onUsersLoaded. That method replaces the list, keeps the
 * selection near its old place and shows it, then asks for token info for every account and
 * refreshes each one through updateUser. An empty list sends the user to the login entry screen
 * instead, and the selected id survives recreation through the saved Bundle.
 */
package com.vk.auth.init.carousel

import android.os.Bundle
import android.util.LongSparseArray
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.AuthUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable

abstract class BaseProfileCarouselPresenter<V : ProfileCarouselContract.View>(
    savedState: Bundle?
) : BaseAuthPresenter<V>(),
    ProfileCarouselContract.Presenter<V> {

    /**
     * Restored from saved state so the same account stays selected; null means the first account
     * gets picked.
     */
    protected var selectedUserId: UserId? = savedState?.getParcelable<UserId>(SAVE_SELECTED_USER_ID)
    protected var users: MutableList<UserItem> = mutableListOf()
    /**
     * Notification counts keyed by the raw user id value, filled as token info arrives.
     */
    protected val notificationsCountCache = LongSparseArray<Int>()

    override fun attachView(view: V) {
        super.attachView(view)
        loadUsers()
    }

    private fun openEnterLoginScreen() {
        authRouter.openEnterLogin(true)
    }

    // Stores the fetched token info for a carousel user and refreshes its item on screen
    private fun updateUser(exchangeTokenInfo: AuthExchangeTokenInfoDto) {
        val userId = exchangeTokenInfo.profile?.id ?: return
        val user = users.firstOrNull { it.userId == userId }
        val exchangeToken = user?.exchangeToken ?: ""
        if (exchangeToken.isEmpty()) {
            VKCLogger.e("Exchange token is empty in Carousel!")
            return
        }
        val profileType = user?.profileType
        val userEntry = with(ExchangeTokenInfoHelper) { exchangeTokenInfo.toUserEntry(userId, exchangeToken, profileType, false) }
        usersStore.update(appContext, userEntry)
        notificationsCountCache.put(userId.value, exchangeTokenInfo.notificationCounter)
        view?.updateUser(
            UserItem(
                userId,
                exchangeToken,
                userEntry.firstName,
                userEntry.lastName,
                userEntry.phone,
                userEntry.email,
                userEntry.avatar,
                exchangeTokenInfo.notificationCounter,
                profileType ?: AccountProfileType.NORMAL
            )
        )
    }

    override fun onContinueClick() {
        val from = AuthStatSender.Element.CONTINUE_BUTTON
        val user =
            users.firstOrNull { it.userId == selectedUserId } ?: return loadUsers()
        doAuthByUser(user, from)
    }

    /**
     * A tap on the already selected account logs in with it, and any tap then selects the tapped
     * one. The users parameter shadows the field, hence this.users for the lookup.
     */
    override fun onUserClick(users: List<UserItem>, selectedIndex: Int) {
        val userId = users[selectedIndex].userId
        if (userId == selectedUserId) {
            val from = AuthStatSender.Element.AVATAR_BUTTON
            val user = this.users.firstOrNull { it.userId == selectedUserId }
            if (user == null) {
                loadUsers()
            } else {
                doAuthByUser(user, from)
            }
        }
        selectedUserId = userId
        view?.selectUser(users, selectedIndex)
    }

    protected open fun onUsersLoaded(loadedUsers: List<UserItem>) {
        // The old index is taken from the previous list before it is cleared, then clamped to the
        // new size. With an old list of A, B, C and C selected (index 2), a new list of A, B gives
        // position 1, so B; an id that is not found falls back to 0.
        val currentUser = selectedUserId
        val userIndex = if (currentUser == null) {
            0
        } else {
            users
                .indexOfFirst { it.userId == currentUser }
                .takeIf { it >= 0 } ?: 0
        }
        users.clear()
        users.addAll(loadedUsers)
        if (users.isNotEmpty()) {
            val position = if (userIndex >= users.size) {
                users.lastIndex
            } else {
                userIndex
            }
            selectedUserId = users[position].userId
            view?.showUsers(users, position)
            view?.selectUser(users, position)
            ExchangeTokenInfoHelper.getExchangeTokenInfo(users.map { it.exchangeToken })
                .subscribeWithApiErrorHandle(
                    onNext = { updateUser(it) },
                    onCommonError = { VKCLogger.e(it.error) }
                )
                .disposeOnDestroy()
        } else {
            // Navigation runs on the main thread after a 10 ms delay rather than right away.
            AuthUtils.runOnMainThread({ openEnterLoginScreen() }, 10)
        }
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        outState.putParcelable(SAVE_SELECTED_USER_ID, selectedUserId)
    }

    protected open fun getAuthObserver(): BaseAuthPresenter<V>.PresenterAuthObserver = PresenterAuthObserver()

    override fun onInvalidExchangeToken(authAnswer: AuthAnswer, commonError: CommonApiError) {
        super.onInvalidExchangeToken(authAnswer, commonError)
        // Once the base class has handled the bad token, the accounts are reloaded so the carousel
        // matches the current state.
        loadUsers()
    }

    protected open fun runAuth(
        authObservable: Observable<AuthResult>,
        authMetaInfo: VkAuthMetaInfo
    ) {
        authObservable.run(getAuthObserver(), authMetaInfo)
    }

    override fun doAuthByUser(userEntry: UserItem, from: AuthStatSender.Element) {
        updateCurrentStatScreen()
        // The login target is the entry's profile type with targetIsService set, and the request
        // is marked as a fast-login silent source.
        val newAuthMetaInfo = signUpData.authMetaInfo.copy(
            silentAuthSource = SilentAuthSource.FAST_LOGIN,
            authTarget = signUpData.authMetaInfo.authTarget.copy(
                targetProfileType = userEntry.profileType,
                targetIsService = true
            )
        )
        // The request pairs the entry's token with selectedUserId, not the entry's own id, so a
        // selected id is required and callers pass the selected account. The click stat is sent
        // after the auth has been started.
        runAuth(AuthHelper.auth(appContext, userEntry.exchangeToken, selectedUserId!!, newAuthMetaInfo), newAuthMetaInfo)
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.EXCHANGE_LOGIN, from)
    }

    protected abstract fun updateCurrentStatScreen()

    companion object {
        private const val SAVE_SELECTED_USER_ID = "SELECTED_USER_ID"
    }
}
