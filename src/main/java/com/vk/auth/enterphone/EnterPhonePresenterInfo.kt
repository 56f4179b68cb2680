package com.vk.auth.enterphone

import android.os.Parcelable
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.states.VkAuthState
import kotlinx.parcelize.Parcelize

/**
 * What the phone entry is for: a sign-up's phone, the phone a sign-in's validation asks for, or the
 * validation a service asked for (sid of the validation; isAuth for a sign-in's).
 */
sealed class EnterPhonePresenterInfo : Parcelable {

    @Parcelize
    class SignUp(val sid: String?, val preFillCountry: Country?, val preFillPhoneWithoutCode: String?) : EnterPhonePresenterInfo()

    @Parcelize
    class Auth(val validationSid: String?, val authState: VkAuthState) : EnterPhonePresenterInfo()

    @Parcelize
    class Validate(val sid: String, val isAuth: Boolean) : EnterPhonePresenterInfo()
}
