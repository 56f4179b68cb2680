package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.MultiAccountData
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.uierrors.UiErrorData
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.BanInfo

/**
 * The sign-in flow's screens.
 */
interface AuthRouter {

    fun activity(): FragmentActivity?

    fun openBanScreen(banInfo: BanInfo)

    fun openRestore(restoreReason: RestoreReason)

    fun openServiceValidationEnterPhone(sid: String, isAuth: Boolean)

    fun openServiceValidationOTPConfirm(
        phone: String?,
        phoneMask: String,
        validationSid: String,
        isAuth: Boolean,
        initialCodeState: CodeState,
        isFromDialog: Boolean
    )

    fun openOAuthPhoneConfirmation(phoneMask: String, sid: String)

    fun openAlertError(data: UiErrorData.Alert)

    fun openEnterPhone(authState: VkAuthState, validationSid: String?)

    fun openEnterLogin(isRoot: Boolean)

    fun openEnterEmail(emailRequiredData: VkEmailRequiredData)

    fun openLoginConfirmation(code: Int)

    fun openEnterLoginPassword(withCloseButton: Boolean, login: String = "")

    fun openBaseCheck(
        authState: VkAuthState,
        phoneMask: String,
        validationSid: String,
        initialCodeState: CodeState,
        useLoginInRestore: Boolean,
        deviceName: String = ""
    )

    fun openLibVerifyCheck(data: LibverifyScreenData.Auth)

    fun openUrlCheck(authState: VkAuthState, redirectUrl: String)

    fun openExchangeLogin()

    fun openExchangeLogin2(multiAccountData: MultiAccountData)

    fun openFullscreenError(data: UiErrorData.Fullscreen)

    fun openFullscreenPassword(data: FullscreenPasswordData)

    fun openSupport(supportReason: SupportReason)

    fun openLanding()

    fun openPassport(accessToken: String?, authCredentials: VkAuthCredentials?)

    fun openEmailApp(email: String, subject: String)
}
