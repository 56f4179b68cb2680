/*
 * Routes the check-access flow to its next screens by building an intent and starting it from the
 * held context. The check-access screen opens in the bottom-sheet activity with its data attached.
 * The passport and restore screens open in the activity class that AuthLibBridge supplies, and
 * their intents are flagged to close that activity once its back stack empties. The router keeps
 * no state beyond the context.
 */
package com.vk.auth.verification.checkaccess.router

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.RestoreReason
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.verification.checkaccess.VkCheckAccessRequiredData

internal open class VkCheckAccessBottomSheetRouter(
    protected val context: Context
) : VkCheckAccessContract.Router {

    override fun openCheckAccessScreen(satToken: String?, isFullscreen: Boolean, phoneMask: String?) {
        // All three arguments travel together as one VkCheckAccessRequiredData attached to the
        // bottom-sheet intent, so the opened screen reads them as a unit.
        val intent = DefaultAuthActivity.addValidateAccess(
            Intent(context, DefaultAuthActivity.BottomSheetActivity::class.java),
            VkCheckAccessRequiredData(
                satToken,
                isFullscreen,
                phoneMask
            )
        )
        context.startActivity(intent)
    }

    override fun openPassportScreen(vkPassportRouterInfo: VkPassportRouterInfo) {
        // The passport data is added first, and the resulting intent is then wrapped with the
        // close-on-empty-backstack flag set to true.
        val intent = DefaultAuthActivity.closeActivityOnEmptyBackstack(
            DefaultAuthActivity.addPassportData(
                Intent(context, AuthLibBridge.authActivityClass),
                vkPassportRouterInfo
            ),
            true
        )
        context.startActivity(intent)
    }

    override fun openRestoreScreen(restoreReason: RestoreReason) {
        // This follows the same pattern as openPassportScreen, but the payload is a RestoreReason
        // instead of passport info.
        val intent = DefaultAuthActivity.closeActivityOnEmptyBackstack(
            DefaultAuthActivity.addRestoreReason(
                Intent(context, AuthLibBridge.authActivityClass),
                restoreReason
            ),
            true
        )
        context.startActivity(intent)
    }
}
