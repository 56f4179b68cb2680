/*
 * Declares the three navigation targets that the check-access flow may open: check access,
 * passport and restore.
 */
package com.vk.auth.verification.checkaccess.router

import com.vk.auth.main.RestoreReason
import com.vk.auth.validation.VkPassportRouterInfo

internal interface VkCheckAccessContract {
    interface Router {
        /**
         * Callers that omit the defaults get a fullscreen screen with no phone mask.
         */
        fun openCheckAccessScreen(satToken: String?, isFullscreen: Boolean = true, phoneMask: String? = null)
        fun openPassportScreen(vkPassportRouterInfo: VkPassportRouterInfo)
        fun openRestoreScreen(restoreReason: RestoreReason)
    }
}
