/*
 * Landing screen fragment that offers OAuth buttons, a sign-up button and a login button, and
 * forwards each click to ChooseAuthMethodPresenter. onViewCreated resolves every view before
 * attaching the presenter, because the view methods the presenter calls touch the lateinit fields.
 * Bottom margins are recomputed from the screen height on creation and on each configuration
 * change.
 */
package com.vk.auth.init.welcome

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.api.sdk.utils.VKUtils
import com.vk.auth.base.LandingFragment
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.stat.sak.scheme.SchemeStatSak

class ChooseAuthMethodFragment : LandingFragment<ChooseAuthMethodPresenter>(), ChooseAuthMethodView {

    private lateinit var oauthContainer: VkOAuthContainerView
    private lateinit var signUpButton: View

    override val eventScreen: SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.START

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutMargins()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_auth_choose_auth_method_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        oauthContainer = view.findViewById(R.id.choose_auth_method_oauth_container)
        oauthContainer.setOAuthServiceClickListener { oauthService ->
            presenter.onOauthClick(oauthService)
        }

        // Turns off system-window inset padding on the root view.
        view.fitsSystemWindows = false

        signUpButton = view.findViewById(R.id.sign_up_button)
        signUpButton.setOnClickListener(::onSignUpClicked)
        view.findViewById<View>(R.id.login_button).setOnClickListener(::onLoginClicked)

        updateLayoutMargins()
        // Attaching last ensures oauthContainer is initialized before the presenter can call
        // setOAuthServices or setUiLocked.
        presenter.attachView(this)
    }

    override fun setOAuthServices(services: List<VkOAuthService>) {
        oauthContainer.setOAuthServices(services)
    }

    override fun setUiLocked(lock: Boolean) {
        // Only the OAuth container is disabled while locked; the sign-up and login buttons stay
        // clickable.
        oauthContainer.isEnabled = !lock
    }

    // Bottom margin is a fixed share of the screen height
    private fun updateLayoutMargins() {
        val context = requireContext()
        // Example: a height of 2000 gives 257.87, and toInt truncates it to 257.
        val bottomMargin = (VKUtils.height(context) * 0.12893553223388307).toInt()

        (oauthContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.bottomMargin = bottomMargin
        }
        // The layout params were changed in place, so a relayout has to be requested for the new
        // margin to apply.
        oauthContainer.requestLayout()

        (signUpButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            // goneBottomMargin applies only while the button's bottom constraint target is GONE.
            this.goneBottomMargin = bottomMargin
        }
        signUpButton.requestLayout()
    }

    /**
     * A fresh presenter is created each time; savedInstanceState is ignored.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ChooseAuthMethodPresenter = ChooseAuthMethodPresenter()

    private fun onSignUpClicked(v: View) {
        presenter.onSignUpClick()
    }

    private fun onLoginClicked(v: View) {
        presenter.onLoginClick()
    }

    companion object
}
