package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.vk.auth.client.R
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.commonerror.error.common.CommonApiError

/**
 * The password check screen: the user enters the password, the presenter checks it. Subclasses
 * give the layout, the presenter and how the user is shown.
 */
abstract class BasePasswordCheckFragment : DialogFragment(), PasswordCheckContract.View {

    @get:LayoutRes
    abstract var layoutId: Int

    protected lateinit var presenter: PasswordCheckContract.Presenter

    private lateinit var content: View
    private lateinit var progress: View
    private lateinit var errorView: TextView
    private lateinit var retryButton: View
    private lateinit var passwordView: EditText

    private val structure: PasswordCheckInitStructure
        get() = requireArguments().getParcelable<PasswordCheckInitStructure>("structure")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = view.findViewById(R.id.content)
        progress = view.findViewById(R.id.progress)
        errorView = view.findViewById(R.id.error)
        retryButton = view.findViewById(R.id.retry_btn)
        passwordView = view.findViewById(R.id.password)
        view.findViewById<View>(R.id.continue_btn).setOnClickListener {
            presenter.onPasswordEntered(passwordView.text.toString())
        }
        view.findViewById<View>(R.id.forget_password).setOnClickListener { presenter.onForgetPasswordClick() }
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            errorView.visibility = View.GONE
            presenter.initFlow(structure)
        }
        presenter.initFlow(structure)
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate =
        DefaultCommonApiErrorViewDelegate(requireContext())

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun showErrorAndRetryButton(code: Int?, commonError: CommonApiError) {
        commonError.show { showError(commonError.error.message.orEmpty()) }
        retryButton.visibility = View.VISIBLE
    }

    override fun showContent() {
        content.visibility = View.VISIBLE
    }

    override fun showError(text: String) {
        errorView.text = text
        errorView.visibility = View.VISIBLE
    }

    override fun screenSucceed() {
        dismissAllowingStateLoss()
    }
}
