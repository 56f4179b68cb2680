package com.vk.auth.enterphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.core.extensions.setVisibleOrGone
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * The phone entry: the user types a phone and continues to its code check.
 */
class EnterPhoneFragment : LandingFragment<EnterPhonePresenter>(), EnterPhoneView {

    override val eventScreen = SchemeStatSak.EventScreen.VERIFICATION_ENTER_NUMBER

    private lateinit var phoneView: EditText
    private lateinit var errorView: TextView

    override fun createPresenter(savedInstanceState: Bundle?) =
        EnterPhonePresenter(requireArguments().getParcelable(KEY_INFO)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeScrollable(inflater, container, R.layout.vk_auth_enter_phone_fragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneView = view.findViewById(R.id.phone)
        errorView = view.findViewById(R.id.enter_phone_error)
        if (savedInstanceState == null) phoneView.setText(presenter.preFilledPhone)
        continueButton?.setOnClickListener {
            errorView.setVisibleOrGone(false)
            presenter.onContinueClick(phoneView.text.toString())
        }
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun setUiLocked(lock: Boolean) {
        phoneView.isEnabled = !lock
        continueButton?.isEnabled = !lock
    }

    override fun showIncorrectPhone() {
        errorView.setText(R.string.vk_auth_enter_login_incorrect_phone)
        errorView.setVisibleOrGone(true)
    }

    companion object {
        private const val KEY_INFO = "presenterInfo"

        fun createArgs(info: EnterPhonePresenterInfo): Bundle = Bundle(1).apply { putParcelable(KEY_INFO, info) }
    }
}
