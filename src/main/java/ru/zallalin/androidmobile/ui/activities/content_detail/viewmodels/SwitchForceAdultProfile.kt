/*
 * Selects the first non-child profile as active and emits it into the LiveData builder.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager

internal suspend fun LiveDataScope<ProfileInfo?>.switchForceAdultProfile() {
    // With only child profiles, adult is null and null is posted and emitted.
    val adult = authManager.profiles.first().find { !it.isChild() }
    analytics.sendSwitchProfile(adult?.isChild())
    authManager.postProfileSelect(adult?.id)
    emit(adult)
}
