/*
 * Emits the auth manager's isGeoRu result once into the LiveData builder.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.authManager

internal suspend fun LiveDataScope<Boolean>.isGeoRuBlock() {
    emit(authManager.isGeoRu())
}
