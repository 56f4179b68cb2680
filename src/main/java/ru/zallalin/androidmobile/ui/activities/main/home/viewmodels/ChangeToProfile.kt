/*
 * reports the profile switch to analytics, then posts the selection to authManager, in that order
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager

// switches to the given profile

internal suspend fun changeToProfile(profile: ProfileInfo?) {
    // a null profile yields a null id here, and that null is passed on
    val toProfileId = profile?.id
    analytics.sendSwitchProfile(profile?.isChild()) // анаилитика
    authManager.postProfileSelect(toProfileId)
}
