package com.vk.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.auth.enterphone.EnterPhoneFragment
import com.vk.auth.enterphone.EnterPhonePresenterInfo
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.existingprofile.BaseExistingProfileFragment
import com.vk.auth.existingprofile.ExistingProfileNeedPasswordFragment
import com.vk.auth.existingprofile.ExistingProfileNoPasswordFragment
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.verification.checkaccess.BaseSmsCheckAccessFragment
import com.vk.auth.verification.checkaccess.SmsCheckAccessBottomSheetFragment
import com.vk.auth.verification.checkaccess.SmsCheckAccessFragment
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.auth.verification.email.EmailCheckFragment
import com.vk.auth.verification.libverify.LibverifyCheckFragment
import com.vk.auth.verification.sms.OTPCheckFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo

/**
 * The sign-up flow's screens on [DefaultAuthRouter]: the phone, its code checks, the existing
 * profile and the access check. The password and profile steps have no screen of their own here
 * (their fragments are a client's), so they open nothing; nor do the unavailable-account notice and
 * the avatar picker, which the client's router opens.
 */
open class DefaultSignUpRouter(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    fragmentContainerId: Int
) : DefaultAuthRouter(activity, fragmentManager, fragmentContainerId), SignUpRouter {

    /** The registration fields the screen on top reports, for the funnel's events. */
    protected val trackingFields: ArrayList<SchemeStatSak.RegistrationFieldItem>
        get() = RegistrationFunnelsTracker.getTrackingFields(lastFragment)

    override fun openEnterPhone(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) {
        RegistrationFunnel.onProceedToPhoneNumber()
        openEnterPhoneInternal(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo)
    }

    protected open fun openEnterPhoneInternal(sid: String?, preFillCountry: Country?, preFillPhoneWithoutCode: String?, authMetaInfo: VkAuthMetaInfo?) {
        open(createEnterPhoneSignUpOpenInfo(sid, preFillCountry, preFillPhoneWithoutCode, authMetaInfo))
    }

    protected open fun createEnterPhoneSignUpOpenInfo(
        sid: String?,
        preFillCountry: Country?,
        preFillPhoneWithoutCode: String?,
        authMetaInfo: VkAuthMetaInfo?
    ) = OpenInfo(
        EnterPhoneFragment(),
        "ENTER_PHONE",
        EnterPhoneFragment.createArgs(EnterPhonePresenterInfo.SignUp(sid, preFillCountry, preFillPhoneWithoutCode))
    )

    override fun openEnterPassword(ignoreLibverifyPassword: Boolean) {
        open(OpenInfo(null, "ENTER_PASSWORD"))
    }

    override fun openEnterProfile(data: EnterProfileScreenData) {
        open(OpenInfo(null, "ENTER_PROFILE"))
    }

    override fun openExistingProfile(data: VkExistingProfileScreenData) {
        openExistingProfileInternal(data)
    }

    protected open fun openExistingProfileInternal(data: VkExistingProfileScreenData) {
        if (data.askPassword) {
            RegistrationFunnel.onProceedToExistingAccount(trackingFields)
        } else {
            RegistrationFunnel.onProceedToExistingAccountNoPassword(trackingFields)
        }
        val fragment = if (data.askPassword) ExistingProfileNeedPasswordFragment() else ExistingProfileNoPasswordFragment()
        open(OpenInfo(fragment, "EXISTING_PROFILE", BaseExistingProfileFragment.createArgs(data)))
    }

    override fun openSmsConfirmNumber(data: VerificationScreenData) {
        val args = if (data.autoLogin) {
            OTPCheckFragment.createArgsForPasswordLess(data, data.sid, null)
        } else {
            OTPCheckFragment.createArgsForSignUp(data, data.sid, null)
        }
        open(OpenInfo(OTPCheckFragment(), KEY_VALIDATE, args))
    }

    override fun openLibverifyConfirmNumber(data: LibverifyScreenData) {
        open(OpenInfo(LibverifyCheckFragment(), KEY_VALIDATE, LibverifyCheckFragment.createArgs(activity, data)))
    }

    override fun openConfirmEmail(data: VerificationScreenData.Email) {
        open(OpenInfo(EmailCheckFragment(), KEY_VALIDATE, EmailCheckFragment.createArgs(data, data.sid)))
    }

    /**
     * The access check: full screen where the data allows it, else as a sheet over the activity.
     */
    override fun openAccessValidate(data: VkCheckAccessRequiredData) {
        val fragment: Fragment = if (data.fullscreenAllowed) SmsCheckAccessFragment() else SmsCheckAccessBottomSheetFragment()
        open(OpenInfo(fragment, KEY_VALIDATE, BaseSmsCheckAccessFragment.createArgsForAccessValidation(data.satToken, data.phoneMask)))
    }

    override fun openOnPhoneConfirmation(askPassword: Boolean, sid: String): Boolean = false

    override fun openAccountUnavailable(authProfileInfo: VkAuthProfileInfo, phone: String, restrictedSubject: String) = Unit

    override fun openAvatarPicker(fragment: Fragment, requestCode: Int, enableDelete: Boolean) = Unit
}
