package com.vk.auth.base

import com.vk.core.ui.bottomsheet.BaseModalDialogFragment
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * Reports a sign-in sheet to the registration funnel: opening it proceeds to [eventScreen],
 * closing it without its action returns to the screen under it. A popup sheet is passed over
 * when the user goes back.
 */
class VkAuthModalDialogDelegate(
    private val eventScreen: SchemeStatSak.EventScreen,
    private val isPopup: Boolean
) : BaseModalDialogFragment.TrackingEventDelegate {

    private var screenBelow: SchemeStatSak.EventScreen? = null
    private var actionClicked = false

    override fun onDialogFragmentOpen() {
        actionClicked = false
        screenBelow = RegistrationFunnelsTracker.screens.current
        RegistrationFunnelsTracker.onScreenProceed(screenBelow, eventScreen, skipWhenReturningBack = isPopup)
    }

    override fun onDialogFragmentClose() {
        if (!actionClicked) {
            RegistrationFunnelsTracker.onScreenReturn(eventScreen, screenBelow)
        }
    }

    /**
     * The sheet's action was taken; its close then moves on instead of going back.
     */
    fun onActionClick() {
        actionClicked = true
    }
}
