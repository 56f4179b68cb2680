/*
 * Runs the screen for other ways to log in. In the code here, the Google sign-in button is hidden,
 * disabled and made non-clickable when the view is created. Its click path only clears the Google
 * error label. The header back button pops the screen, and the close button goes to the host's
 * ILoginListener, which is held from attach until detach. Errors are shown in one place, which
 * also reports them to analytics.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginOtherWayBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener

class AuthorizationLoginOtherFragment : FragmentLoggerable(R.layout.fragment_auth_login_other_way) {
    companion object {
        /**
         * Empty arguments are attached, so the fragment still has a Bundle after being recreated.
         */
        fun newInstance() = AuthorizationLoginOtherFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.EXTERNAL)
    }

    private var listener: ILoginListener? = null
    private val viewBinding: FragmentAuthLoginOtherWayBinding by viewBinding()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UtilWithoutContext.hideKeyboard(context)

        // With all three set, users can't see or tap the button, so the listener below isn't
        // reached by touch.
        viewBinding.baseLayout.signInGoogleButton.visibility = View.GONE
        viewBinding.baseLayout.signInGoogleButton.isClickable = false
        viewBinding.baseLayout.signInGoogleButton.isEnabled = false
        viewBinding.baseLayout.signInGoogleButton.setOnClickListener {
            signInWithGoogle()
        }

        viewBinding.header.backButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun signInWithGoogle() {
        hideTextErrors()
    }

    private fun hideTextErrors() {
        viewBinding.baseLayout.apply {
            setErrorAuthGgl(null)
        }
    }

    /**
     * A null id hides the label, clears its text and sends nothing. A resource id is resolved
     * twice, once for the analytics error and once for the label, and the analytics report is sent
     * before the view is updated.
     */
    private fun setErrorAuthGgl(errorId: Int?) {
        errorId?.let {
            analytics.sendError(errorText = localizationHelper.getStringByResId(it))
        }
        viewBinding.baseLayout.errorGoogleAuth.apply {
            isVisible = errorId != null
            text = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }
}
