/*
 * Routes the SAT authenticator's two navigation requests, after phone confirmation and for
 * password entry, by forwarding each one to a helper router built from the same context.
 */
package com.vk.auth.satauth

import android.content.Context
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.delegates.password.VkNeedPasswordRouter
import com.vk.auth.delegates.validatephone.VkValidatePhoneRouter
import com.vk.auth.ui.password.askpassword.VkAskPasswordData

/**
 * Роутер
 */
internal class VkSatAuthenticatorRouter(
    context: Context
) : VkSatAuthenticatorContract.Router {

    /**
     * Both helpers are created once per router instance and reused for every call.
     */
    private val validatePhoneRouter = VkValidatePhoneRouter(context, false, null)
    private val needPasswordRouter = VkNeedPasswordRouter(context, null)

    override fun openAuthAfterPhoneConfirmation(data: VkValidatePhoneRouterInfo) {
        validatePhoneRouter.openAuthAfterPhoneConfirmation(data)
    }

    override fun openEnterPassword(data: VkAskPasswordData) {
        needPasswordRouter.openEnterPassword(data)
    }
}
