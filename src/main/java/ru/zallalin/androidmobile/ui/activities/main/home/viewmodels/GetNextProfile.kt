package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager

// emits the first profile whose child flag is the opposite of the current profile's, or null

internal suspend fun getNextProfile(
    scope: LiveDataScope<ProfileInfo?>,
) {
    val toProfileIsChild = !authManager.currentProfile.first().isChild()

    // Only the first match is used, so with several profiles of the opposite kind the others are
    // never chosen.
    val profile = authManager.profiles.first().find {
        it.isChild() == toProfileIsChild
    }

    scope.emit(profile)
}
