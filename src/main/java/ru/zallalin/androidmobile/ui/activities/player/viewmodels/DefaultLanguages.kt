/*
 * Emits the current profile's audio and subtitle languages once as a pair, using only the first
 * profile the flow provides.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager

internal suspend fun LiveDataScope<Pair<String?, String?>>.defaultLanguages() {
    val profile = authManager.currentProfile.first()
    emit(
        Pair(
            profile.audioLanguage,
            profile.subtitlesLanguage
        )
    )
}
