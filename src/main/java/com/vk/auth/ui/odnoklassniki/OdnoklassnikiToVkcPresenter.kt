/*
 * Drives an account-picker screen that lists the accounts a user can continue with and sends the
 * chosen one to silent login, password entry, phone validation or a new-account flow. `init` must
 * run first: it builds the `lateinit` state, starts `loadUsers` and subscribes to
 * `extendedFragmentBus` events. `loadUsers` joins a token lookup with a refresh of cached
 * silent-auth accounts, stores the result in state and preselects the first account.
 * `onUserChosen` and the bus events move the chosen flag, and `continueButtonCLick` acts on it.
 * Handler callbacks report progress, errors and password requests back into the view and state,
 * and `onDestroy` disposes every subscription held in `disposables`.
 */
package com.vk.auth.ui.odnoklassniki

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.delegates.password.VkNeedPasswordRouter
import com.vk.auth.delegates.validatephone.VkValidatePhoneRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.core.extensions.addTo
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.api.dto.auth.FlowType
import com.vk.superapp.api.dto.auth.GetUserInfoByPhone
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException

class OdnoklassnikiToVkcPresenter(
    private val context: Context,
    private val view: OdnoklassnikiToVkcContract.View
): OdnoklassnikiToVkcContract.Presenter {
    /**
     * Set only in `init`, so reading it earlier throws `UninitializedPropertyAccessException`;
     * every later change replaces it with a `copy`.
     */
    lateinit var state: OdnoklassnikiToVkcContract.State

    /**
     * Kept as a `Lazy` so the view builds the delegate only on first access of
     * `commonApiErrorViewDelegate`.
     */
    private val commonApiErrorDelegateLazy = lazy { view.createCommonApiErrorViewDelegate() }
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate by commonApiErrorDelegateLazy

    private val silentAuthHandler: VkSilentAuthHandler
    private val passwordRouter = VkNeedPasswordRouter(context, null)
    private val validatePhoneRouter = VkValidatePhoneRouter(context, false, null)

    private val disposables = CompositeDisposable()

    init {
        // Unwrap the context to find the hosting activity
        var current = context
        // Unwraps nested wrappers until an activity or a non-wrapper context is reached. For
        // example, a `ContextWrapper` around a `FragmentActivity` takes one step.
        while (current !is FragmentActivity && current is ContextWrapper) {
            current = current.baseContext
        }
        // Throws `NullPointerException` when no `FragmentActivity` is found, so the presenter
        // needs a context backed by one.
        val activity = (current as? FragmentActivity)!!
        silentAuthHandler = VkSilentAuthHandler(activity, getHandlerCallback())
            .apply { setMigrationCallback(getMigrationCallback()) }
    }

    override fun init(
        fullName: String,
        serviceName: String,
        avatarUrl: String,
        serviceAvatar: Bitmap?,
        sakToken: String
    ) {
        // `userList`, `sid`, `flowType` and `maskedPhone` start empty or null and are filled in
        // when `loadUsers` succeeds.
        state = OdnoklassnikiToVkcContract.State(
            mainInformation = VkcMigrationUserInfo(
                fullName = fullName,
                serviceName = serviceName,
                avatarUrl = avatarUrl,
                serviceIcon = serviceAvatar
            ),
            userList = listOf(),
            sid = null,
            flowType = null,
            sakToken = sakToken,
            maskedPhone = null,
        )

        VkClientAuthLib.updateProvidersAmount()
        loadUsers()
        // Bus events keep arriving until `onDestroy` disposes this subscription.
        extendedFragmentBus.events
            .subscribe(::handleEvent)
            .addTo(disposables)
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun loadUsers() {
        view.showLoadingState(state)

        RegistrationFunnel.onVkcMigrationLoading()

        val mainInfoDisposable = superappApi.auth.getUserInfoByToken(state.sakToken)

        // Turns the callback-based cache refresh into an `Observable` that emits one list and then
        // completes.
        val silentInfoObservable = Observable.create<List<SilentAuthInfo>> {
            emitter ->
            fetchCachedSilentUsers(emitter)
        }

        // `zip` emits once, after both sources have emitted. An error from either source goes to
        // `onCommonError`.
        Observable.zip(
            mainInfoDisposable,
            silentInfoObservable,
            ::combineAccounts
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWithApiErrorHandle(
            onNext = { result ->
                state = state.copy(
                    userList = result.second,
                    sid = result.first.sid,
                    maskedPhone = result.first.maskedPhone,
                    flowType = result.first.flowType
                )
                // Preselect the first found account
                val defaultUser = state.userList.firstOrNull { true }
                if (defaultUser != null) {
                    onUserChosen(defaultUser)
                }
                view.showResult(state)
            },
            onCommonError = { commonError ->
                if (commonError.error is VKApiExecutionException && commonError.error.code == 1115) {
                    RegistrationFunnel.vkcMigrationTokenError()
                    view.showInvalidTokenError()
                } else {
                    RegistrationFunnel.vkcMigrationNetworkError()
                    view.showErrorState()
                }
                commonError.show()
            }
        ).addTo(disposables)
    }

    /**
     * For example, with 3 users and `userToDrop` = 1 the last two are returned. Values at or above
     * the list size give an empty list, and a negative value throws `IllegalArgumentException`.
     */
    override fun getUserListForExtendedFragment(userToDrop: Int): List<UserInfo> {
        return state.userList.drop(userToDrop)
    }

    override fun onUserChosen(user: UserInfo) {
        // Sets `chosen` on every element equal to `user` and clears it on all others, so entries
        // that compare equal all become chosen.
        val newUserList = state.userList.map {
            it.copy(chosen = (it == user))
        }
        state = state.copy(userList = newUserList)
        view.showResult(state)
    }

    override fun continueButtonCLick() {
        // `first` throws `NoSuchElementException` if nothing is chosen, for example when the list
        // is empty.
        val chosenUser = state.userList.first { it.chosen }

        // Silent accounts log in directly. Other accounts follow the `flowType` returned by the
        // token lookup.
        if (chosenUser.silentUser != null) {
            silentAuthHandler.authUser(chosenUser.silentUser, VkAuthMetaInfo.EMPTY)
        } else {
            when (state.flowType) {
                FlowType.PASSWORD -> {
                    passwordRouter.openEnterPassword(
                        VkcMigrationPasswordForLoginData(
                            sid = state.sid ?: "",
                            user = VkAskPasswordData.User(
                                fullName = chosenUser.fullName,
                                phone = chosenUser.phone,
                                avatar = chosenUser.avatarUrl,
                            )
                        )
                    )
                }
                FlowType.VERIFIED_PHONE -> {
                    runPhoneValidation()
                }
                else -> {
                    // A null or unhandled `flowType` falls through to the new-account flow.
                    view.startNewAccFlow(state.sid)
                }
            }
        }
    }

    override fun loginWithAnotherPhone() {
        RegistrationFunnel.vkcMigrationNewUserScreen()
        view.startNewAccFlow(state.sid)
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.LogInEvent -> loginWithAnotherPhone()
            is Event.ChoseUserEvent -> onUserChosen(event.user)
        }
    }

    private fun getMigrationCallback() = object : VkSilentAuthHandler.VkcMigrationCallback {
        // Stores the `sid` supplied by the handler first, so the password screen and later actions
        // use it.
        override fun onPasswordRequired(sid: String) {
            state = state.copy(sid = sid)
            val chosenUser = state.userList.first { it.chosen }

            passwordRouter.openEnterPassword(
                VkcMigrationPasswordForLoginData(
                    sid = state.sid ?: "",
                    user = VkAskPasswordData.User(
                        fullName = chosenUser.fullName,
                        phone = chosenUser.phone,
                        avatar = chosenUser.avatarUrl,
                    )
                )
            )
        }
    }

    private fun getHandlerCallback() = object : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {

        // All three error callbacks show the common error and use the message toast as its display
        // action.
        override fun onCommonError(
            error: Throwable,
            errorMessage: String,
            commonError: CommonApiError
        ) {
            commonError.show {
                view.showToast(errorMessage)
            }
        }

        override fun onExchangeSilentTokenError(
            errorMessage: String,
            commonError: CommonApiError,
            errorTitleResId: Int
        ) {
            commonError.show {
                view.showToast(errorMessage)
            }
        }

        override fun onHideProgress() {
            view.showButtonLoading(false)
        }

        override fun onNetworkError(
            error: IOException,
            errorMessage: String,
            commonError: CommonApiError
        ) {
            commonError.show {
                view.showToast(errorMessage)
            }
        }

        override fun onShowProgress() {
            view.showButtonLoading(true)
        }

        // Re-runs the whole load, which also resets the selection to the first account.
        override fun reloadUser() {
            loadUsers()
        }
    }

    private fun runPhoneValidation() {
        val authModel = VkClientAuthLib.authModel
        val validationInfo = ValidatePhoneHelper.ValidationInfo(
            sid = state.sid,
            useLibverify = authModel.libverifyInfo.useLibverify
        )
        // The button spinner turns on at subscribe and turns off on completion, error or disposal.
        val validatePhoneObservable = ValidatePhoneHelper.validatePhone(validationInfo)
            .doOnSubscribe(::showButtonLoadingOn)
            .doFinally(::showButtonLoadingOff)

        validatePhoneObservable.subscribeWithApiErrorHandle(
            onNext = {
                val sid = state.sid!!
                val phone = VerificationScreenData.Phone("", state.maskedPhone ?: "", sid, true)
                ValidatePhoneHelper.routing(
                    validatePhoneRouter,
                    VkValidatePhoneRouterInfo(true, phone, phone.sid, null, VkAuthMetaInfo())
                )
            },
            onCommonError = { commonError ->
                val error = commonError.error
                view.showErrorState()
                commonError.show {
                    view.showToast(error.message.orEmpty())
                }
            }
        ).addTo(disposables)
    }

    /**
     * The `Disposable` parameter is unused; it exists only so the method matches the
     * `doOnSubscribe` consumer signature.
     */
    private fun showButtonLoadingOn(d: Disposable?) {
        view.showButtonLoading(true)
    }

    private fun showButtonLoadingOff() {
        view.showButtonLoading(false)
    }

    private fun fetchCachedSilentUsers(emitter: ObservableEmitter<List<SilentAuthInfo>>) {
        // The emitter is fed only from the update callback. If that callback never runs, `zip`
        // never emits and the loading state stays on screen.
        VkClientAuthLib.vkSilentAuthInfoProvider.updateCache {
            val cachedUsers = VkClientAuthLib.vkSilentAuthInfoProvider.cachedUsers ?: listOf()
            emitter.onNext(cachedUsers)
            emitter.onComplete()
        }
    }

    /**
     * Silent accounts come first and the token account, if any, is appended last. For example, 2
     * silent accounts plus a token account give a 3-item list and report (2, 1) to the funnel.
     */
    private fun combineAccounts(
        phone: GetUserInfoByPhone,
        list: List<SilentAuthInfo>
    ): Pair<GetUserInfoByPhone, List<UserInfo>> {
        val resultList = arrayListOf<UserInfo>()
        val silentUsers = OkParserUtils.silentToUsers(list)
        val phoneUser = OkParserUtils.mainInfoToUser(phone)
        resultList.addAll(silentUsers)
        phoneUser?.let { resultList.add(phoneUser) }
        if (resultList.isEmpty()) {
            // A null `isOldPhone` is reported as false.
            RegistrationFunnel.vkcMigrationNoAccounts(phone.isOldPhone ?: false)
        }  else {
            RegistrationFunnel.vkcMigrationAccountsFound(silentUsers.size, phoneUser?.let { 1 } ?: 0 )
        }
        return Pair(phone, resultList)
    }
}
