/*
 * Picks the first non-child profile from the current profile list, reports the switch to
 * analytics, then selects it; with no adult profile, both calls get null.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.authManager

suspend fun switchForceAdultProfile() {
    val adultProfile = authManager.profiles.first().firstOrNull { !it.isChild() }
    analytics.sendSwitchProfile(adultProfile?.isChild())
    authManager.postProfileSelect(adultProfile?.id)
}
