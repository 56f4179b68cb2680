/*
 * Shows a screen whose main button and close button both send the host back to the login step
 * through IAuthOtpListener. The host activity becomes the listener in onAttach only if it
 * implements that interface, and the reference is dropped in onDetach. The view binding attaches
 * to the view inflated from the layout passed to the base constructor.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginOtherWayPhoneBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.AuthOtpViewModel

class AuthorizationLoginOtherPhoneFragment : FragmentLoggerable(R.layout.fragment_auth_login_other_way_phone) {

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, so no values are passed in.
         */
        fun newInstance(): AuthorizationLoginOtherPhoneFragment {
            return AuthorizationLoginOtherPhoneFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenType.LOGIN_REGISTRATION, ScreenAttribute.GOOGLE_ID_AUTH
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement IAuthOtpListener, listener stays null, and both button
        // clicks do nothing because they use a safe call.
        if (context is IAuthOtpListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding the host activity after it is
        // detached.
        listener = null
    }

    /**
     * BIND attaches to the view already inflated from the constructor's layout instead of
     * inflating a new one.
     */
    protected val viewBinding: FragmentAuthLoginOtherWayPhoneBinding by viewBinding(createMethod = CreateMethod.BIND)
    private var listener: IAuthOtpListener? = null
    private val viewModel: AuthOtpViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.baseLayout.mainButton.setOnClickListener { listener?.onSwitchToLogin() }
        viewBinding.header.closeButton.setOnClickListener { listener?.onSwitchToLogin() }
    }
}
