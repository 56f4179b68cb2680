/*
 * Base presenter for auth and sign-up screens. It takes shared services from AuthLibBridge and
 * routers from AuthLib. It runs auth Observables while counting progress and UI lock, and sends
 * their results through observers into overridable hooks. It also maps sign-up API error codes to
 * non-cancelable dialogs that send the user back to an earlier step. Routers are re-read at
 * construction, in attachView and in onResume. attachView must run before disposeOnDetach is used.
 * Subscriptions end when the presenter is destroyed or when the view detaches.
 */
package com.vk.auth.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthHelper
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.common.R
import com.vk.auth.commonerror.CommonApiErrorHandler
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.InputApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthRouter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.LibverifyControllerProvider
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpData
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SignUpStrategy
import com.vk.auth.main.TrustedHashProvider
import com.vk.auth.main.UsersStore
import com.vk.auth.main.VkAuthActionsDelegate
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.OAuthErrorRouter
import com.vk.auth.oauth.OauthPresenterDelegate
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.getSuperappAnalytics
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.SignUpField
import com.vk.superapp.core.api.models.SignUpIncompleteFieldsModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * V is the view type the subclass drives. As a CommonApiErrorHandler, common API errors are shown
 * through commonApiErrorViewDelegate.
 */
abstract class BaseAuthPresenter<V : AuthView> : AuthPresenter<V>, CommonApiErrorHandler {

    /**
     * Lazy, so the delegate is built only on first use, after appContext below has been set.
     */
    protected val oauthDelegate: OauthPresenterDelegate by lazy {
        OauthPresenterDelegate(appContext)
    }
    val appContext: Context = AuthLibBridge.appContext
    protected val authModel: AuthModel = AuthLibBridge.signUpModel
    /**
     * These lateinit routers are filled by initRouters, so the presenter always uses the objects
     * AuthLib holds at the last refresh.
     */
    protected lateinit var authRouter: AuthRouter
    protected lateinit var signUpData: SignUpDataHolder
    protected lateinit var signUpRouter: SignUpRouter
    protected lateinit var signUpStrategy: SignUpStrategy
    protected lateinit var oAuthErrorRouter: OAuthErrorRouter
    /**
     * The DUMMY fallbacks keep these services non-null. The libverify provider below stays
     * nullable.
     */
    protected val statSender: AuthStatSender = AuthLibBridge.authStatSender ?: AuthStatSender.DUMMY
    protected val usersStore: UsersStore = AuthLibBridge.usersStore ?: UsersStore.DUMMY
    protected val trustedHashProvider: TrustedHashProvider = AuthLibBridge.trustedHashProvider ?: TrustedHashProvider.DUMMY
    protected val libverifyControllerProvider: LibverifyControllerProvider? = AuthLibBridge.libverifyControllerProvider

    /**
     * Set only by attachView and cleared by detachView. Every UI call goes through view?., so it
     * does nothing while no view is attached.
     */
    var view: V? = null
        protected set

    /**
     * A new composite is created in each attachView. Calling disposeOnDetach before the first
     * attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var onDetachDisposables: CompositeDisposable

    /**
     * Lazy keeps whatever the first access computes for the presenter's lifetime. That includes
     * null if no view was attached at that moment.
     */
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate? by lazy {
        view?.createCommonApiErrorViewDelegate()
    }

    /**
     * Disposed in onDestroy. A disposed CompositeDisposable immediately disposes anything added to
     * it later.
     */
    protected var onDestroyDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * A counter, not a flag, so that overlapping requests work. Two running requests give 2. When
     * one ends the count is 1 and the UI stays locked. It unlocks only at 0.
     */
    protected var uiLockedCount = 0
        set(value) {
            field = value
            view?.setUiLocked(value > 0)
        }

    /**
     * Same counting as uiLockedCount. The view shows progress while the count is above zero.
     */
    protected var progressCount = 0
        set(value) {
            field = value
            view?.showProgress(value > 0)
        }

    /**
     * Handed to the observers so that the auth and sign-up flows they start run through this
     * presenter's run extension, with its progress and lock handling.
     */
    protected val authActionsDelegate = object : VkAuthActionsDelegate {
        override fun runAuth(authObservable: Observable<AuthResult>) {
            authObservable.run(PresenterAuthObserver())
        }

        override fun runSignUp(sid: String, signUpData: SignUpData, signUpObservable: Observable<AuthResult>) {
            // SignUpAuthObserver gives onFailedSignUp the first chance to handle errors.
            signUpObservable.run(SignUpAuthObserver(sid, signUpData))
        }
    }

    /**
     * Fills the lateinit routers before any subclass code can use them.
     */
    init {
        initRouters()
    }

    /**
     * Callback for phone revalidation. If getLibverifyData returns data, routing uses it.
     * Otherwise it builds Phone screen data from the raw phone, the formatted phone and the sid
     * from the response.
     */
    private fun openConfirmNumber(phone: String, response: VkAuthValidatePhoneResult) {
        val data = ValidatePhoneHelper.getLibverifyData(appContext, phone, response)
        if (data != null) {
            ValidatePhoneHelper.routing(signUpRouter, data)
        } else {
            val signUpPhone = VkPhoneFormatUtils.formatPhone(appContext, phone)
            ValidatePhoneHelper.routing(signUpRouter, phoneScreenData = VerificationScreenData.Phone(phone, signUpPhone, response.sid, validationResult = response))
        }
    }

    /**
     * A fresh composite is needed on each attach, because detachView disposed the previous one and
     * it cannot be reused.
     */
    override fun attachView(view: V) {
        initRouters()
        onDetachDisposables = CompositeDisposable()
        this.view = view
    }

    /**
     * The isInitialized check lets detach run safely even if attachView never ran.
     */
    override fun detachView() {
        if (this::onDetachDisposables.isInitialized) {
            onDetachDisposables.dispose()
        }
        this.view = null
    }

    /**
     * Both helpers return the Boolean result of CompositeDisposable.add.
     */
    protected fun Disposable.disposeOnDestroy() = onDestroyDisposables.add(this)

    protected fun Disposable.disposeOnDetach() = onDetachDisposables.add(this)

    // The call forms of the two above (their JVM names differ from the extensions').
    @JvmName("disposeOnDestroyOf")
    protected fun disposeOnDestroy(disposable: Disposable) = onDestroyDisposables.add(disposable)

    @JvmName("disposeOnDetachOf")
    protected fun disposeOnDetach(disposable: Disposable) = onDetachDisposables.add(disposable)

    /**
     * Builds the auth Observable with AuthHelper and runs it through the run extension below. The
     * default meta info is read from signUpData at call time.
     */
    protected fun doAuth(
        authState: VkAuthState,
        observer: PresenterAuthObserver = PresenterAuthObserver(),
        authMetaInfo: VkAuthMetaInfo = signUpData.authMetaInfo,
        onShowInputError: InputApiErrorViewDelegate? = null
    ) {
        AuthHelper.auth(appContext, authState, authMetaInfo).run(observer, authMetaInfo, onShowInputError)
    }

    protected fun getString(@StringRes stringRes: Int): String = appContext.getString(stringRes)

    /**
     * Also cancels every observer that run registered, and the phone revalidation started by
     * onIncorrectSignUpCode.
     */
    override fun onDestroy() {
        this.onDestroyDisposables.dispose()
    }

    /**
     * Empty lifecycle hooks for subclasses to override.
     */
    override fun onPause() {

    }

    override fun onSaveState(outState: Bundle) {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * Reports the failure against the screen that getAuthScreen returns.
     */
    protected open fun onFailedAuth(e: Throwable) {
        statSender.onAuthFail(getAuthScreen(), e)
    }

    /**
     * Returns true for any VKApiExecutionException, including the showError fallback, and false
     * for every other Throwable. Example: code 1113 opens the onInvalidSignUpSid dialog and
     * returns true. A non-API exception returns false, so SignUpAuthObserver passes it to the
     * default error path.
     */
    protected open fun onFailedSignUp(e: Throwable, phone: String?, sid: String) = when (e) {
        is VKApiExecutionException -> {
            val detailedError = VkAuthErrorsUtils.getDetailedError(appContext, e)
            // VK API error codes
            when (e.code) {
                1000 -> onIncorrectSignUpPhone(detailedError.text)
                // Precondition: for code 1110, phone must be non-null, otherwise !! throws
                // NullPointerException.
                1110 -> onIncorrectSignUpCode(phone!!, sid, detailedError.text)
                1111 -> onNotAllowablePassword(detailedError.text)
                // Passing a non-null onOkClick makes this dialog non-cancelable. OK reopens phone
                // entry.
                1004 -> onPhoneAlreadyUsed(
                    phone = phone,
                    onOkClick = {
                        signUpRouter.openEnterPhone()
                    },
                    message = detailedError.text
                )
                1113 -> onInvalidSignUpSid(detailedError.text)
                100 -> onNotFoundRequiredArg(e, detailedError.text)
                else -> {
                    // Any other code shows the detailed error on the view.
                    view?.showError(detailedError)
                }
            }
            true
        }
        else -> false
    }

    /**
     * When OK is pressed, the phone is validated again with the same sid and the current libverify
     * flag. Success goes to openConfirmNumber and failure goes to showValidatePhoneError.
     * withProgress counts progress and lock. The subscription is tied to destroy, not detach.
     */
    protected open fun onIncorrectSignUpCode(phone: String, sid: String, message: String) {
        // пытаемся отправить повторно
        view?.showDialog(getString(R.string.vk_auth_error),
            message,
            getString(R.string.vk_ok),
            {
                // Пытаемся снова отправить
                val validationInfo = ValidatePhoneHelper.ValidationInfo(sid, phone, authModel.libverifyInfo.useLibverify)
                val validation = ValidatePhoneHelper.validatePhone(
                    validationInfo,
                    ValidatePhoneHelper.ValidationCallback(::openConfirmNumber, ::showValidatePhoneError)
                ).withProgress()
                validation.subscribeWithApiErrorHandle(
                    onShowInputError = PhoneSignUpErrorHandler(this@BaseAuthPresenter, phone),
                    onCommonError = SignUpErrorHandler(this@BaseAuthPresenter),
                    onNext = {}
                ).disposeOnDestroy()
            },
            cancelable = false)
    }

    /**
     * The bound reference signUpStrategy::onNeedNewNumber captures the strategy object at dialog
     * creation. A later initRouters does not change which object the button calls.
     */
    protected open fun onIncorrectSignUpPhone(message: String) {
        // возвращаем пользователя назад на фазу ввода телефона
        view?.showDialog(getString(R.string.vk_auth_error),
            message,
            getString(R.string.vk_ok),
            // return to phone number
            signUpStrategy::onNeedNewNumber,
            cancelable = false)
    }

    protected open fun onInvalidSignUpSid(message: String) {
        // возвращаем пользователя в начало потока регистрации
        view?.showDialog(getString(R.string.vk_auth_error),
            message,
            getString(R.string.vk_ok),
            signUpStrategy::startRegistration,
            cancelable = false)
    }

    protected open fun onNotAllowablePassword(message: String) {
        // возвращаем пользователя назад, на страницу ввода пароля
        view?.showDialog(getString(R.string.vk_auth_error),
            message,
            getString(R.string.vk_ok),
            {
                // Read inside the click lambda, so it uses the holder current at click time.
                val signUpData = this.signUpData
                signUpRouter.openEnterPassword(signUpData.isAdditionalSignUp)
            },
            cancelable = false)
    }

    /**
     * Picks the target by substrings of errorMsg, checked in order. A message containing both
     * "last_name" and "phone" goes to the profile screen. A null errorMsg fails every check and
     * only shows the message.
     */
    protected open fun onNotFoundRequiredArg(e: VKApiExecutionException, message: String) {
        when {
            e.errorMsg?.contains("first_name") == true
                || e.errorMsg?.contains("birthday") == true
                || e.errorMsg?.contains("last_name") == true -> {
                // return to name screen
                view?.showDialog(getString(R.string.vk_auth_error),
                    message,
                    getString(R.string.vk_ok),
                    signUpStrategy::openEnterProfile,
                    cancelable = false)
            }
            e.errorMsg?.contains("phone") == true -> {
                // return to phone screen
                view?.showDialog(getString(R.string.vk_auth_error),
                    message,
                    getString(R.string.vk_ok),
                    signUpStrategy::onNeedNewNumber,
                    cancelable = false)
            }
            else -> {
                view?.showErrorMessage(message)
            }
        }
    }

    /**
     * The positive button opens restore (by default with RestoreReason.AlreadyUsedPhone) and the
     * negative button is OK. The dialog can be cancelled only when onOkClick is null.
     */
    protected open fun onPhoneAlreadyUsed(phone: String?, onOkClick: (() -> Unit)?,
                                          onRestoreClick: (String?) -> Unit = {
                                              authRouter.openRestore(RestoreReason.AlreadyUsedPhone(phone))
                                          },
                                          message: String = getString(R.string.vk_auth_sign_up_phone_already_used)) {
        view?.showDialog(getString(R.string.vk_auth_error),
            message,
            getString(R.string.vk_auth_sign_up_btn_restore),
            { onRestoreClick(phone) },
            getString(R.string.vk_ok),
            onOkClick,
            cancelable = onOkClick == null)
    }

    /**
     * Re-reads the routers, so AuthLib objects replaced while paused are picked up.
     */
    override fun onResume() {
        initRouters()
    }

    protected open fun onSuccessAuth(authResult: AuthResult) {
        statSender.onAuthSuccess(getAuthScreen())
    }

    /**
     * Notifies each AuthLib callback with the raw uid value first, then tracks the registration in
     * superapp analytics.
     */
    protected open fun onSuccessSignUp(userId: UserId, signUpData: SignUpData) {
        AuthLib.forEachCallback { callback -> callback.onSignUp(userId.value, signUpData) }
        getSuperappAnalytics().trackRegistration(userId)
    }

    /**
     * No-op hooks. PresenterAuthObserver calls them after its base handling.
     */
    protected open fun onNetworkError() {

    }

    protected open fun onInvalidExchangeToken(authAnswer: AuthAnswer, commonError: CommonApiError) {

    }

    protected open fun onNeedSignUp(signUpFields: List<SignUpField>, sid: String, signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?) {

    }

    protected open fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) {

    }

    /**
     * Default arguments are evaluated left to right. A default observer therefore captures
     * signUpData.authMetaInfo as it was before the assignment below.
     */
    protected fun Observable<AuthResult>.run(
        observer: PresenterAuthObserver = PresenterAuthObserver(),
        authMetaInfo: VkAuthMetaInfo = signUpData.authMetaInfo,
        onShowInputError: InputApiErrorViewDelegate? = null
    ) {
        // Stored before subscribing, so code reading signUpData during the request sees this meta
        // info.
        signUpData.authMetaInfo = authMetaInfo
        // Progress and UI lock rise on subscribe and fall on error, on normal completion or on
        // dispose.
        doOnSubscribe(::incrementProgressAndLock)
            .doOnError(::decrementOnError)
            .doOnComplete(::decrementOnDispose)
            .doOnDispose(::decrementOnDispose)
            .run {
                subscribeWithApiErrorHandle(observer, onShowInputError)
            }
        // The observer is itself the Disposable, so onDestroy cancels the request.
        observer.disposeOnDestroy()
    }

    /**
     * Progress always counts, the lock only when isUiLocked is true. doOnTerminate fires on both
     * error and completion. Example: withProgress(false) moves progressCount from 0 to 1 and back,
     * and uiLockedCount never changes.
     */
    protected fun <T> Observable<T>.withProgress(isUiLocked: Boolean = true): Observable<T> {
        return this
            .doOnSubscribe { incrementProgressMaybeLock(isUiLocked, it) }
            .doOnTerminate { decrementProgressMaybeLock(isUiLocked) }
    }

    /**
     * These unused parameters exist only to match the Rx callback signatures, so the functions can
     * be passed as method references.
     */
    private fun incrementProgressAndLock(d: Disposable) {
        progressCount++
        uiLockedCount++
    }

    private fun decrementOnError(e: Throwable) {
        progressCount--
        uiLockedCount--
    }

    private fun decrementOnDispose() {
        progressCount--
        uiLockedCount--
    }

    private fun decrementProgressMaybeLock(isUiLocked: Boolean) {
        progressCount--
        if (isUiLocked) {
            uiLockedCount--
        }
    }

    private fun incrementProgressMaybeLock(isUiLocked: Boolean, d: Disposable) {
        progressCount++
        if (isUiLocked) {
            uiLockedCount++
        }
    }

    /**
     * Open. Also passed as the failure callback for phone validation.
     */
    open fun showValidatePhoneError(error: Throwable) {
        view?.showError(VkAuthErrorsUtils.getDetailedError(appContext, error))
    }

    /**
     * authRouter and signUpRouter both come from AuthLib.signUpRouter. OAuthErrorRouter is rebuilt
     * around whichever signUpRouter is current.
     */
    private fun initRouters() {
        authRouter = AuthLib.signUpRouter
        signUpRouter = AuthLib.signUpRouter
        signUpStrategy = AuthLib.signUpStrategy
        signUpData = AuthLib.signUpDataHolder
        oAuthErrorRouter = OAuthErrorRouter(signUpRouter)
    }

    /**
     * View, strategy and router are passed as property references, so the base observer reads
     * their current values. authMetaInfo, oAuthErrorRouter and the disposables composite are
     * captured once, at construction. Each override runs the base handling first, then the
     * presenter hook.
     */
    open inner class PresenterAuthObserver : BaseAuthObserver(
        context = appContext,
        authViewProvider = this@BaseAuthPresenter::view,
        signUpStrategyProvider = this@BaseAuthPresenter::signUpStrategy,
        authActionsDelegate = authActionsDelegate,
        authRouterProvider = this@BaseAuthPresenter::authRouter,
        authMetaInfo = signUpData.authMetaInfo,
        oAuthErrorRouter = oAuthErrorRouter,
        disposables = onDestroyDisposables
    ) {
        override fun onNetworkError(e: Throwable, commonError: CommonApiError) {
            super.onNetworkError(e, commonError)
            this@BaseAuthPresenter.onNetworkError()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            onFailedAuth(e)
        }

        override fun onNeedSignUp(
            signUpFields: List<SignUpField>,
            sid: String,
            signUpIncompleteFieldsModel: SignUpIncompleteFieldsModel?,
            isForceSignUp: Boolean
        ) {
            super.onNeedSignUp(signUpFields, sid, signUpIncompleteFieldsModel, isForceSignUp)
            this@BaseAuthPresenter.onNeedSignUp(signUpFields, sid, signUpIncompleteFieldsModel)
        }

        override fun onNext(authResult: AuthResult) {
            super.onNext(authResult)
            onSuccessAuth(authResult)
        }

        override fun onIncorrectLoginData(authState: VkAuthState, answer: AuthAnswer, commonError: CommonApiError) {
            super.onIncorrectLoginData(authState, answer, commonError)
            this@BaseAuthPresenter.onIncorrectLoginData(authState, answer, commonError)
        }

        override fun onInvalidExchangeToken(authAnswer: AuthAnswer, commonError: CommonApiError) {
            super.onInvalidExchangeToken(authAnswer, commonError)
            this@BaseAuthPresenter.onInvalidExchangeToken(authAnswer, commonError)
        }
    }

    /**
     * On a handled sign-up error, neither the default handling nor onFailedAuth runs. On success,
     * onSuccessAuth runs (through super.onNext) before onSuccessSignUp.
     */
    private inner class SignUpAuthObserver(
        private val sid: String,
        private val signUpData: SignUpData
    ) : PresenterAuthObserver() {
        override fun onNetworkError(e: Throwable, commonError: CommonApiError) {
            // Records the funnel loading error before the default network handling.
            RegistrationFunnel.onScreenLoadingError()
            super.onNetworkError(e, commonError)
        }

        override fun onError(e: Throwable) {
            val processed = onFailedSignUp(e, signUpData.phone, sid)
            if (!processed) {
                super.onError(e)
            }
        }

        override fun onNext(authResult: AuthResult) {
            super.onNext(authResult)
            // The uid of the returned result identifies the new user for the callbacks and
            // analytics.
            onSuccessSignUp(authResult.uid, signUpData)
        }
    }
}
