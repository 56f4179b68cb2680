/*
 * Requests a phone change through authManager, with an optional captcha and key, and emits its
 * reply.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

internal suspend fun LiveDataScope<ServerResponse<PhoneCodeConfirmData>?>.postChangeByPhoneBlock(
    phone: String?,
    captcha: String?,
    captchaKey: String?
) {
    // Without a phone nothing is sent or emitted, so the LiveData keeps whatever value it already
    // held.
    if (phone == null)
        return

    var response = authManager.postPhoneChangeByPhone(
        phone,
        captcha,
        captchaKey
    )
    emit(response)
}
