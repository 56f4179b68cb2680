package com.vk.auth.main

import androidx.fragment.app.Fragment
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.core.api.models.SignUpField

/**
 * The sign-up flow's screens; the config orders its data screens.
 */
interface SignUpRouter : AuthRouter {

    /**
     * A data screen and the sign-up fields it asks for.
     */
    enum class DataScreen(val fields: List<SignUpField>) {
        PHONE(emptyList()),
        NAME(listOf(SignUpField.FIRST_NAME, SignUpField.LAST_NAME, SignUpField.FULL_NAME, SignUpField.GENDER, SignUpField.BIRTHDAY)),
        PASSWORD(listOf(SignUpField.PASSWORD))
    }

    fun openEnterPhone(
        sid: String? = null,
        preFillCountry: Country? = null,
        preFillPhoneWithoutCode: String? = null,
        authMetaInfo: VkAuthMetaInfo? = null
    )

    fun openEnterPassword(ignoreLibverifyPassword: Boolean)

    fun openEnterProfile(data: EnterProfileScreenData)

    fun openExistingProfile(data: VkExistingProfileScreenData)

    fun openSmsConfirmNumber(data: VerificationScreenData)

    fun openLibverifyConfirmNumber(data: LibverifyScreenData)

    fun openConfirmEmail(data: VerificationScreenData.Email)

    /**
     * True when the router took the confirmed phone's next step itself.
     */
    fun openOnPhoneConfirmation(askPassword: Boolean, sid: String): Boolean

    fun openAccountUnavailable(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String)

    fun openAvatarPicker(fragment: Fragment, requestCode: Int, enableDelete: Boolean)

    /**
     * The SMS access check of [data]'s token.
     */
    fun openAccessValidate(data: VkCheckAccessRequiredData)
}
