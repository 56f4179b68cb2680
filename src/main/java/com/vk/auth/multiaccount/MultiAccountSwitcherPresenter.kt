package com.vk.auth.multiaccount

import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkClientAuthLib
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Shows the repository's switcher users (loading while the signed-in users have none yet); a click
 * makes a user's session the current one, a user who must sign in again or a new account goes to
 * the auth screen, and a logout removes the user's session.
 */
internal class MultiAccountSwitcherPresenter(
    private val repository: MultiAccountRepository,
    private val authHelper: MultiAccountAuthHelper,
    private val sessionRepository: SessionReadOnlyRepository
) {
    private var view: MultiAccountSwitcherContract.View? = null
    private val disposables = CompositeDisposable()

    fun onAttachView(view: MultiAccountSwitcherContract.View) {
        this.view = view
        disposables.add(
            repository.featureData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { users ->
                    val loading = users.isEmpty() && sessionRepository.getAuthorizedSessions().isNotEmpty()
                    view.setState(
                        MultiAccountSwitcherContract.State(
                            if (loading) MultiAccountSwitcherContract.Loading.LOADING else MultiAccountSwitcherContract.Loading.LOADED,
                            users
                        )
                    )
                }
        )
        repository.warmUp()
    }

    fun onDetachView() {
        disposables.clear()
        view = null
    }

    fun onAccountClick(user: MultiAccountUser) {
        if (user !is MultiAccountUser.Normal) {
            authHelper.openAuth(usersInMultiAccount())
            return
        }
        val session = sessionRepository.getAuthorizedSessions().find { it.userData.userId == user.data.userId } ?: return
        if (session == sessionRepository.getCurrentAuthorizedSession()) return
        // The newest session is the current one: the chosen session is stored again to come first.
        AuthLibBridge.sessionWriteOnlyRepository.removeSession(session)
        AuthLibBridge.sessionWriteOnlyRepository.addSession(session)
        disposables.add(
            authHelper.performAuth(session)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { VKCLogger.e(it) }, { repository.warmUp() })
        )
    }

    fun onAddAccountClick() {
        authHelper.openAuth(usersInMultiAccount())
    }

    fun onLogoutClick(userId: UserId) {
        val logoutHelper = MultiAccountLogoutHelper(
            AuthLibBridge.appContext,
            sessionRepository,
            AuthLibBridge.sessionWriteOnlyRepository,
            VkClientAuthLib.authModel.accountManagerRepository
        )
        disposables.add(
            Single.fromCallable { logoutHelper.logout(userId) != null }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ repository.warmUp() }, { VKCLogger.e(it) })
        )
    }

    private fun usersInMultiAccount(): List<UserId> =
        sessionRepository.getAuthorizedSessions().map { it.userData.userId }
}
