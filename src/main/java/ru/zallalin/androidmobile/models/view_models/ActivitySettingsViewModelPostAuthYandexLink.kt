/*
 * Sends an optional Yandex authorization code to authManager for linking and emits only the
 * response type, passed through EnumServerResponse.replaceYandexError.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse

internal suspend fun LiveDataScope<EnumServerResponse>.postAuthYandexLinkBlock(authCode: String?) {
    val response = authManager.postAuthYandexLink(authCode)
    emit(EnumServerResponse.replaceYandexError(response.type))
}
