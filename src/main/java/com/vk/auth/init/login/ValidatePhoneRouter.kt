/*
 * Turns a phone validation result into verification screen data and hands it to
 * ValidatePhoneHelper.routing with the sign-up router. One entry point describes a known phone
 * number and the other a login whose masked phone comes from the result; both pass on the result's
 * sid.
 */
package com.vk.auth.init.login

import android.content.Context
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SignUpRouter
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

class ValidatePhoneRouter(
    val context: Context,
    val signUpModel: AuthModel,
    val signUpRouter: SignUpRouter
) {

    /**
     * The libverify data and the phone screen data both receive availableLoginByPassword. The
     * masked phone uses the RUSSIAN_SPECIFIC format, and the meta info is always BY_PHONE whatever
     * the caller's own meta info is.
     */
    fun openValidatePhone(
        phone: String,
        result: VkAuthValidatePhoneResult,
        availableLoginByPassword: Boolean = false
    ) {
        val libverifyData = ValidatePhoneHelper.getLibverifyData(
            context = context,
            phone = phone,
            validatePhoneResult = result,
            availableLoginByPassword = availableLoginByPassword
        )
        val data = VerificationScreenData.Phone(
            phone = phone,
            maskedPhone = VkPhoneFormatUtils.formatPhone(
                context,
                phone,
                formatterMode = VkPhoneFormatUtils.PhoneFormatterMode.RUSSIAN_SPECIFIC
            ),
            sid = result.sid,
            validationResult = result,
            availableLoginByPassword = availableLoginByPassword
        )
        val routerInfo = VkValidatePhoneRouterInfo(
            false,
            data,
            result.sid,
            libverifyData,
            VkAuthMetaInfo(silentAuthSource = SilentAuthSource.BY_PHONE)
        )
        ValidatePhoneHelper.routing(
            signUpRouter = signUpRouter,
            routerInfo = routerInfo
        )
    }

    /**
     * When replacePhoneAsterisks gives null for the masked phone, the raw login is shown in its
     * place.
     */
    fun openValidatePhoneByLogin(login: String, result: VkAuthValidatePhoneResult) {
        ValidatePhoneHelper.routing(
            signUpRouter = signUpRouter,
            loginData = VerificationScreenData.Login(
                login = login,
                maskedPhone = VkPhoneFormatUtils.replacePhoneAsterisks(result.maskedPhone) ?: login,
                sid = result.sid
            )
        )
    }
}
