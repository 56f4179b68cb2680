/*
 * Supplies the quick-login screen with saved accounts and handles its actions. loadUsers reads the
 * users store on an IO thread, switches to the main thread, drops ids listed in hiddenUsers, turns
 * each entry into a UserItem with its cached notification count and hands the list to the base
 * presenter's onUsersLoaded. Link clicks open the terms or privacy URI through the superapp links
 * bridge, while the account buttons record a stat click, set the registration flow type and route
 * to login or registration. Subscriptions are disposed when the presenter is destroyed.
 */
package com.vk.auth.init.exchange

import android.os.Bundle
import com.vk.auth.init.carousel.BaseProfileCarouselPresenter
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.UsersStore
import com.vk.auth.terms.TermsPresenter
import com.vk.core.extensions.toUri
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.bridges.getSuperappLinksBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * hiddenUsers holds ids that are never shown in the carousel; by default nothing is hidden.
 */
open class ExchangeLoginPresenter constructor(
    savedState: Bundle?,
    private val hiddenUsers: List<UserId> = emptyList()
) : BaseProfileCarouselPresenter<ExchangeLoginView>(savedState), TermsPresenter {

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EXCHANGE_LOGIN

    /**
     * Starts as true, so the terms count as accepted unless something sets it to false.
     */
    override var termsAreConfirmed: Boolean = true

    override fun loadUsers(fromCache: Boolean) {
        // fromCache is passed straight to the store; the result is delivered on the main thread so
        // onUsersLoaded can touch the view.
        val disposable = usersStore.loadUsersAsync(appContext, fromCache)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                mapLoadedUsers(it)
            }
        // Ties the subscription to the presenter's lifetime so a late result is not delivered
        // after destroy.
        disposable.disposeOnDestroy()
    }

    private fun mapLoadedUsers(usersLoaded: List<UsersStore.UserEntry>) {
        val usersFiltered = usersLoaded.filterNot {
            it.userId in hiddenUsers
        }

        val currentUsers = usersFiltered.asSequence().map { user ->
            UserItem(
                userId = user.userId,
                exchangeToken = user.exchangeToken,
                firstName = user.firstName,
                lastName = user.lastName,
                phone = user.phone,
                email = user.email,
                avatar = user.avatar,
                notificationsCount = notificationsCountCache[user.userId.value, -1],
                profileType = user.profileType
            )
        }.toList()

        onUsersLoaded(currentUsers)
    }

    override fun onTermsLinkClick() {
        getSuperappLinksBridge().openTermsUri(appContext, authModel.getTermsLink().toUri())
    }

    override fun onPrivacyLinkCLick() {
        getSuperappLinksBridge().openTermsUri(appContext, authModel.getPrivacyLink().toUri())
    }

    override fun onUserDeleteClick(user: UserItem) {
        usersStore.delete(appContext, user.userId)
        // Reloading skips the cache so the deleted account no longer appears, but the reload is
        // asynchronous and users below is still the list held before it.
        loadUsers(fromCache = false)
        if (users.size > 1) {
            view?.selectUser(users, 0)
        }
    }

    /**
     * Example: users of size 3, selectedIndex 2 removes the third account from the store, starts a
     * reload and asks the view to select index 0 of the same three-item list.
     */
    override fun onUserDeleteClick(users: List<UserItem>, selectedIndex: Int) {
        val userToDelete = users[selectedIndex]
        usersStore.delete(appContext, userToDelete.userId)
        loadUsers(fromCache = false)
        if (users.size > 1) {
            view?.selectUser(users, 0)
        }
    }

    fun onLogoClick() {
        // Does nothing when no debug router is set.
        AuthLibBridge.debugRouter?.go(appContext)
    }

    open fun onUseAnotherAccountCLick() {
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
        authRouter.openEnterLogin(false)
    }

    fun onSignUpClick() {
        statSender.onClick(getAuthScreen(), AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.SIGN_UP_BUTTON)
        RegistrationFunnel.onRegistrationStart()
        RegistrationStatParamsFactory.setFlowType(RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD)
        // Set before startRegistration is called, so the flag is already in place when
        // registration begins.
        signUpData.useFlowWithoutPassword = true
        signUpStrategy.startRegistration()
    }

    override fun updateCurrentStatScreen() {
    }

    @Suppress("UNUSED_PARAMETER")
    open fun onCreateEduProfile(exchangeData: VkAuthExchangeLoginData? = null, userId: UserId? = null) {
    }
}
