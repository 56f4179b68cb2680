package ru.zallalin.androidmobile.network

import org.junit.Assert.assertEquals
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.backend.BackendServer

/** Signs the app in by phone as its OTP screen does, with the code the stand-in "sent" there. */
internal suspend fun signInByPhone(backend: BackendServer, phone: String): AuthData {
    assertEquals(EnumServerResponse.Valid, authManager.postAuthPhoneOtp(phone, null, null).type)
    val login = authManager.postAuthPhoneConfirmOtp(phone, backend.lastCode(phone)!!, false, null)
    assertEquals(EnumServerResponse.Valid, login.type)
    return login.data!!
}
