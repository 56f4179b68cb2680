/*
 * Requests an email change through authManager, passing an optional captcha and key, and emits the
 * reply.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData

internal suspend fun LiveDataScope<ServerResponse<EmailCodeConfirmData>?>.postChangeByEmailBlock(
    phone: String?,
    captcha: String?,
    captchaKey: String?
) {
    // A null phone returns without a request or an emit, so observers get no new value rather than
    // an error.
    if (phone == null)
        return

    val response = authManager.postEmailChangeByEmail(
        phone,
        captcha,
        captchaKey
    )
    emit(response)
}
