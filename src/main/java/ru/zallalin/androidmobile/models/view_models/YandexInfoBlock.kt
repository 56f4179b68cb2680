/*
 * Emits the auth manager's Yandex info, which may be null, once into the LiveData scope.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope

import ru.zallalin.androidmobile.auth.data.YandexInfo
import ru.zallalin.androidmobile.authManager

internal suspend fun LiveDataScope<YandexInfo?>.getYandexInfoBlock() {
    emit(authManager.getYandexInfo())
}
