/*
 * Opens the check-access screen by starting the activity class from AuthLibBridge. The SAT token,
 * fullscreen flag and phone mask go through DefaultAuthActivity.addValidateAccess, and a
 * disableEnterPhone extra is set to true.
 */
package com.vk.auth.delegates.checkaccess

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData
import com.vk.auth.verification.checkaccess.router.VkCheckAccessBottomSheetRouter

internal class VkCheckAccessFragmentRouter(context: Context) : VkCheckAccessBottomSheetRouter(context) {

    override fun openCheckAccessScreen(satToken: String?, isFullscreen: Boolean, phoneMask: String?) {
        // A null token or mask is passed unchanged into VkCheckAccessRequiredData, with no check
        // here.
        context.startActivity(
            DefaultAuthActivity.addValidateAccess(
                intent = Intent(context, AuthLibBridge.authActivityClass).putExtra("disableEnterPhone", true),
                params = VkCheckAccessRequiredData(
                    satToken = satToken,
                    fullscreenAllowed = isFullscreen,
                    phoneMask = phoneMask
                )
            )
        )
    }

}
