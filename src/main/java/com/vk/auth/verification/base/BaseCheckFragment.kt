package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * A full-screen code check (SMS, e-mail, access): its arguments (masked phone, validation sid,
 * flow info, first code state, device name, login for restore, sat token) come from [createBundle].
 */
abstract class BaseCheckFragment<P : CheckContract.CheckPresenter<*>> : LandingFragment<P>(), CheckContract.CheckView {

    private lateinit var checkViews: CheckViewDelegate

    protected val phoneMask: String get() = requireArguments().getString(KEY_PHONE).orEmpty()
    protected val validationSid: String get() = requireArguments().getString(KEY_VALIDATION_SID).orEmpty()
    protected val presenterInfo: CheckPresenterInfo get() = requireArguments().getParcelable(KEY_PRESENTER_INFO)!!
    protected val initialCodeState: CodeState? get() = requireArguments().getParcelable(KEY_CODE_STATE)
    protected val deviceName: String get() = requireArguments().getString(KEY_DEVICE_NAME).orEmpty()
    protected val satToken: String? get() = requireArguments().getString(KEY_SAT_TOKEN)

    override val eventScreen: SchemeStatSak.EventScreen? = null

    protected abstract fun attachView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeScrollable(inflater, container, R.layout.vk_auth_check_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkViews = CheckViewDelegate(view, phoneMask, deviceName, presenterInfo, requireArguments().getString(KEY_LOGIN), presenter)
        attachView()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) = checkViews.setUiLocked(lock)

    override fun showProgress(show: Boolean) = checkViews.showProgress(show)

    override fun showCustomError(errorText: String?, isNetworkError: Boolean, isErrorCodeError: Boolean) =
        checkViews.showCustomError(errorText)

    override fun codeChangeEvents() = checkViews.codeChangeEvents()

    override fun lockContinueButton() = checkViews.lockContinueButton()

    override fun unlockContinueButton() = checkViews.unlockContinueButton()

    override fun showByCodeState(codeState: CodeState) = checkViews.showByCodeState(codeState)

    override fun setCode(code: String) = checkViews.setCode(code)

    override fun hideErrorCodeState() = checkViews.hideErrorCodeState()

    override fun changeDeviceName(deviceName: String) {
        requireArguments().putString(KEY_DEVICE_NAME, deviceName)
    }

    override fun showCodeKeyboard() = checkViews.showCodeKeyboard()

    override fun showLoginByPassword() = checkViews.showLoginByPassword()

    override fun createTitleController(isSignUp: Boolean) = checkViews.createTitleController(isSignUp)

    companion object {
        internal const val KEY_PHONE = "phone"
        internal const val KEY_VALIDATION_SID = "validationSid"
        internal const val KEY_PRESENTER_INFO = "presenterInfo"
        internal const val KEY_CODE_STATE = "initialCodeState"
        internal const val KEY_DEVICE_NAME = "deviceName"
        internal const val KEY_LOGIN = "login"
        internal const val KEY_CODE_LENGTH = "codeLength"
        internal const val KEY_ANOTHER_PHONE_BUTTON = "anotherPhoneButton"
        internal const val KEY_SAT_TOKEN = "satToken"

        fun createBundle(
            phone: String,
            validationSid: String,
            checkPresenterInfo: CheckPresenterInfo,
            codeState: CodeState?,
            deviceName: String = "",
            restoreLogin: String? = null,
            codeLength: Int = 0,
            anotherButton: Boolean = false,
            satToken: String? = null
        ): Bundle = Bundle(9).apply {
            putString(KEY_PHONE, phone)
            putString(KEY_VALIDATION_SID, validationSid)
            putParcelable(KEY_PRESENTER_INFO, checkPresenterInfo)
            putParcelable(KEY_CODE_STATE, codeState)
            putString(KEY_DEVICE_NAME, deviceName)
            putString(KEY_LOGIN, restoreLogin)
            putInt(KEY_CODE_LENGTH, codeLength)
            putBoolean(KEY_ANOTHER_PHONE_BUTTON, anotherButton)
            putString(KEY_SAT_TOKEN, satToken)
        }
    }
}
