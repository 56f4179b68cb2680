/*
 * Reports one OAuth provider's screen to the registration funnel. startOAuth stores the screen
 * returned on proceeding, and onSuccess or onError later report the return together with that
 * screen, which is null if startOAuth never ran.
 */
package com.vk.auth.oauth.strategy

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

class RegistrationOAuthDelegate(
    private val oauthEventScreen: EventScreen
) {
    private var proceedScreen: EventScreen? = null
    fun onSuccess() {
        RegistrationFunnelsTracker.onReturnFromDialogWithAction(oauthEventScreen, proceedScreen)
    }

    fun onError() {
        RegistrationFunnelsTracker.onScreenReturn(oauthEventScreen, proceedScreen)
    }

    fun startOAuth() {
        proceedScreen = RegistrationFunnelsTracker.onScreenProceed(null, oauthEventScreen)
    }
}
