/*
 * Shows the quick-login screen whose saved-profile carousel comes from
 * BaseProfileCarouselFragment, and forwards its button taps to ExchangeLoginPresenter.
 * onViewCreated looks up the views, wires their clicks and builds a TermsControllerNew from the
 * legal-notes view and the continue button's current label; onDestroyView releases that controller
 * before the superclass tears the view down. The settings button puts the carousel into
 * configuring mode, hiding the disabled settings buttons and showing a done button, and the done
 * button reverses this. Lock state and the continue label are also updated here for the buttons
 * this class owns.
 */
package com.vk.auth.init.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.vk.auth.common.R
import com.vk.auth.init.carousel.BaseProfileCarouselFragment
import com.vk.auth.terms.TermsControllerNew
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.UserItem

/**
 * Стартовый фрагмент "Быстрый вход" с каруселью сохранённых профилей.
 */
open class ExchangeLoginFragment : BaseProfileCarouselFragment<ExchangeLoginPresenter>(), ExchangeLoginView {

    override val eventScreen = SchemeStatSak.EventScreen.START_PROCEED_AS

    private lateinit var useAnotherAccountButton: View
    /**
     * Nullable, unlike the other buttons, and only used through safe calls, so a layout without
     * the register id leaves sign-up unwired and skips it when locking.
     */
    private var registerButton: View? = null
    private lateinit var settingsButton: View
    private lateinit var settingsDoneButton: View
    /**
     * Group of views hidden while the carousel is being configured and shown again when settings
     * are done.
     */
    private lateinit var disabledSettingsButtons: Group
    private lateinit var legalNotesView: TextView
    private lateinit var termsController: TermsControllerNew

    override fun createPresenter(savedInstanceState: Bundle?): ExchangeLoginPresenter {
        return ExchangeLoginPresenter(savedInstanceState)
    }

    override fun attachView() {
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_auth_exchange_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        useAnotherAccountButton = view.findViewById(R.id.use_another_account)
        useAnotherAccountButton.setOnClickListenerWithLock { presenter.onUseAnotherAccountCLick() }

        registerButton = view.findViewById(R.id.register)
        registerButton?.setOnClickListenerWithLock { presenter.onSignUpClick() }

        settingsButton = view.findViewById(R.id.settings)
        settingsButton.setOnClickListener(::handleSettingsOpenClick)

        settingsDoneButton = view.findViewById(R.id.settings_done)
        settingsDoneButton.setOnClickListener(::handleSettingsDoneClick)

        disabledSettingsButtons = view.findViewById(R.id.disabled_settings_buttons)
        // Bound to a local first so the non-null TextView can be passed straight to the terms
        // controller below.
        val legalNotesView = view.findViewById<TextView>(R.id.exchange_login_legal_notes)
        this.legalNotesView = legalNotesView

        // The label is read once here as a String, so the controller gets the text the continue
        // button had at view creation, or an empty string if there is no button or text.
        termsController = TermsControllerNew(presenter, legalNotesView, continueButton?.text?.toString().orEmpty())

        // The logo is looked up as optional, so a layout without it simply gets no debug click.
        view.findViewById<View?>(R.id.logo)?.setOnClickListenerWithLock {
            presenter.onLogoClick()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the controller is released while the views it was
        // given still exist.
        termsController.onDestroyView()
        super.onDestroyView()
    }

    private fun handleSettingsDoneClick(view: View) = onSettingsDone()

    private fun handleSettingsOpenClick(view: View) = onSettingsOpen()

    /**
     * Extends the base lock to this screen's buttons; settingsDoneButton is left enabled.
     */
    override fun setUiLocked(lock: Boolean) {
        super.setUiLocked(lock)
        useAnotherAccountButton.isEnabled = !lock
        registerButton?.isEnabled = !lock
        settingsButton.isEnabled = !lock
    }

    /**
     * With users = [A, B, C] and index 1, the label becomes the "continue as" string with B's
     * first name; with one user (or none) the generic label is used and index is never read.
     */
    override fun updateContinueButton(users: List<UserItem>, index: Int) {
        continueButton?.text = if (users.size > 1) {
            getString(R.string.vk_auth_account_continue_as, users[index].firstName)
        } else {
            getString(R.string.vk_auth_account_continue)
        }
    }

    protected open fun onUserSelected(users: List<UserItem>, index: Int) {
        updateContinueButton(users, index)
    }

    protected open fun onSettingsDone() {
        // Must start before the visibility changes below so they fade; the carousel and its
        // children are excluded, so its configuring change is not faded. Requires the fragment
        // view to exist.
        TransitionManager.beginDelayedTransition(
            view as ViewGroup,
            TransitionSet()
                .addTransition(Fade())
                .excludeTarget(userCarousel, true)
                .excludeChildren(userCarousel, true)
        )
        userCarousel.setConfiguring(false)
        disabledSettingsButtons.setVisible()
        settingsDoneButton.setGone()
    }

    protected open fun onSettingsOpen() {
        TransitionManager.beginDelayedTransition(
            view as ViewGroup,
            TransitionSet()
                .addTransition(Fade())
                .excludeTarget(userCarousel, true)
                .excludeChildren(userCarousel, true)
        )
        userCarousel.setConfiguring(true)
        // Invisible rather than gone keeps the group's space, so nearby views do not shift while
        // configuring.
        disabledSettingsButtons.setInvisible()
        settingsDoneButton.setVisible()
    }

}
