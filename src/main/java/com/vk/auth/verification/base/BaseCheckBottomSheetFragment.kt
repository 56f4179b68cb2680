package com.vk.auth.verification.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.base.DefaultAuthView

/**
 * A code check shown as a bottom sheet: the same arguments as [BaseCheckFragment.createBundle],
 * its presenter made on create and given the sheet's lifecycle.
 */
abstract class BaseCheckBottomSheetFragment<P : CheckContract.CheckPresenter<*>> : BottomSheetDialogFragment(),
    CheckContract.CheckView {

    protected lateinit var presenter: P

    private lateinit var checkViews: CheckViewDelegate

    private val authView by lazy { DefaultAuthView(requireActivity()) }

    @get:LayoutRes
    abstract var layoutId: Int

    protected val phoneMask: String get() = requireArguments().getString(BaseCheckFragment.KEY_PHONE).orEmpty()
    protected val validationSid: String get() = requireArguments().getString(BaseCheckFragment.KEY_VALIDATION_SID).orEmpty()
    protected val presenterInfo: CheckPresenterInfo get() = requireArguments().getParcelable(BaseCheckFragment.KEY_PRESENTER_INFO)!!
    protected val initialCodeState: CodeState? get() = requireArguments().getParcelable(BaseCheckFragment.KEY_CODE_STATE)
    protected val satToken: String? get() = requireArguments().getString(BaseCheckFragment.KEY_SAT_TOKEN)

    protected abstract fun createPresenter(savedInstanceState: Bundle?): P

    protected abstract fun attachView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkViews = CheckViewDelegate(
            view,
            phoneMask,
            requireArguments().getString(BaseCheckFragment.KEY_DEVICE_NAME).orEmpty(),
            presenterInfo,
            requireArguments().getString(BaseCheckFragment.KEY_LOGIN),
            presenter
        )
        attachView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setUiLocked(lock: Boolean) = checkViews.setUiLocked(lock)

    override fun showProgress(show: Boolean) = checkViews.showProgress(show)

    override fun showErrorMessage(message: String) = authView.showErrorMessage(message)

    override fun showErrorToast(message: String) = authView.showErrorToast(message)

    override fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveClick: (() -> Unit)?,
        negativeText: String?,
        onNegativeClick: (() -> Unit)?,
        cancelable: Boolean,
        onCancel: (() -> Unit)?
    ) = authView.showDialog(title, message, positiveText, onPositiveClick, negativeText, onNegativeClick, cancelable, onCancel)

    override fun showCustomError(errorText: String?, isNetworkError: Boolean, isErrorCodeError: Boolean) =
        checkViews.showCustomError(errorText)

    override fun codeChangeEvents() = checkViews.codeChangeEvents()

    override fun lockContinueButton() = checkViews.lockContinueButton()

    override fun unlockContinueButton() = checkViews.unlockContinueButton()

    override fun showByCodeState(codeState: CodeState) = checkViews.showByCodeState(codeState)

    override fun setCode(code: String) = checkViews.setCode(code)

    override fun hideErrorCodeState() = checkViews.hideErrorCodeState()

    override fun showCodeKeyboard() = checkViews.showCodeKeyboard()

    override fun showLoginByPassword() = checkViews.showLoginByPassword()

    override fun createTitleController(isSignUp: Boolean) = checkViews.createTitleController(isSignUp)
}
