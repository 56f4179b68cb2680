package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.authManager

/**
 * Emits one value per run; null passes through unchanged.
 */
private class GeoRuBlock : suspend LiveDataScope<Boolean?>.() -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Boolean?>) {
        scope.emit(authManager.isGeoRu())
    }
}
