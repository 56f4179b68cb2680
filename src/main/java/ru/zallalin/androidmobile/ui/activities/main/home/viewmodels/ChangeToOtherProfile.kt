package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.authManager

// switches to the first profile whose child flag is the opposite of the current profile's

internal suspend fun changeToOtherProfile() {
    val toProfileIsChild = !authManager.currentProfile.first().isChild()

    // When no profile has the opposite child flag, profileInfo is null and both the analytics call
    // and postProfileSelect receive null.
    val profileInfo = authManager.profiles.first().find {
        it.isChild() == toProfileIsChild
    }

    analytics.sendSwitchProfile(profileInfo?.isChild()) // анаилитика
    authManager.postProfileSelect(profileInfo?.id)
}
