package com.vk.auth.validation

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthLib
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Asks the API whether the signed-in user's phone is to be validated, and opens the phone step of
 * the client's extra validation router when it is.
 */
class VkPhoneValidationManager {

    /**
     * [notifyUser]: a failed check is also shown to the user, not only reported to the callbacks.
     */
    fun verifyUserPhone(
        activity: FragmentActivity,
        isAuth: Boolean,
        notifyUser: Boolean,
        appId: Long? = null
    ): Disposable = superappApi.auth.validatePhoneCheck(isAuth, appId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { onPhoneChecked(activity, isAuth, it) },
            { error ->
                VKCLogger.e(error)
                if (notifyUser) {
                    Toast.makeText(activity, VkAuthErrorsUtils.getDetailedError(activity, error).text, Toast.LENGTH_LONG).show()
                }
                AuthLib.forEachCallback { it.onValidatePhoneError() }
            }
        )

    /**
     * Opens the phone step [info] names (a sign-in's host asked for it), with no check of the API
     * first; [notifyUser] has nothing to tell then.
     */
    internal fun verifyUserPhone(activity: FragmentActivity, info: VkValidatePhoneInfo, isAuth: Boolean, notifyUser: Boolean) {
        val router = AuthLibBridge.extraValidationRouterFactory(activity)
        when (info) {
            is VkValidatePhoneInfo.PhoneRequired -> router.openPhoneValidation(VkValidateRouterInfo.EnterPhone(info.sid, false, isAuth))
            is VkValidatePhoneInfo.Instant -> router.openPhoneValidation(VkValidateRouterInfo.EnterSmsCode(info.sid, false, isAuth, phoneMask = info.phoneMask))
            is VkValidatePhoneInfo.ConfirmPhone -> router.openPhoneValidation(VkValidateRouterInfo.EnterSmsCode(info.sid, false, isAuth, phoneMask = info.phoneMask))
            else -> Unit
        }
    }

    private fun onPhoneChecked(activity: FragmentActivity, isAuth: Boolean, response: VkAuthValidatePhoneCheckResponse) {
        val router = AuthLibBridge.extraValidationRouterFactory(activity)
        when (response.status) {
            VkAuthValidatePhoneCheckResponse.STATUS_SKIP_VALIDATION -> Unit
            VkAuthValidatePhoneCheckResponse.STATUS_PHONE_REQUIRED ->
                router.openPhoneValidation(VkValidateRouterInfo.EnterPhone(response.sid, false, isAuth))
            else -> router.openPhoneValidation(
                VkValidateRouterInfo.EnterSmsCode(response.sid, false, isAuth, phoneMask = response.phoneMask)
            )
        }
    }
}
