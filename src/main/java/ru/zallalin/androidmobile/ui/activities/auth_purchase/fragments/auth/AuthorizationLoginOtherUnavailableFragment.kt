/*
 * Shows a screen whose main button and close button both return the user to the login step through
 * IAuthOtpListener. It uses the same attach and detach pattern as
 * AuthorizationLoginOtherPhoneFragment: the host becomes the listener only when it implements the
 * interface, and it is released on detach.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo.ScreenType
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginOtherWayPhoneBinding
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IAuthOtpListener

class AuthorizationLoginOtherUnavailableFragment :
    FragmentLoggerable(R.layout.fragment_auth_login_other_way_unavailable) {
    companion object {
        /**
         * Returns a new instance with an empty arguments Bundle, so nothing is read from
         * arguments.
         */
        fun newInstance() = AuthorizationLoginOtherUnavailableFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenType.LOGIN_REGISTRATION, ScreenAttribute.GOOGLE_ID_SIGNUP
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an IAuthOtpListener leaves listener null, so clicks on either button
        // are silently ignored.
        if (context is IAuthOtpListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference here keeps the detached fragment from holding the host activity.
        listener = null
    }

    /**
     * BIND attaches to the view already inflated from the constructor's layout rather than
     * inflating a new one.
     */
    protected val viewBinding: FragmentAuthLoginOtherWayPhoneBinding by viewBinding(createMethod = CreateMethod.BIND)
    private var listener: IAuthOtpListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.baseLayout.mainButton.setOnClickListener { listener?.onSwitchToLogin() }
        viewBinding.header.closeButton.setOnClickListener { listener?.onSwitchToLogin() }
    }
}
