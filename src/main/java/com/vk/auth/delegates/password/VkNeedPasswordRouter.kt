/*
 * Starts VkAskPasswordActivity with the given data. The tracking provider is called on each open,
 * and a null provider gives null tracking elements.
 */
package com.vk.auth.delegates.password

import android.content.Context
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordData

class VkNeedPasswordRouter(
    private val context: Context,
    private val trackingElementsProvider: (() -> List<RegistrationTrackingElement>?)?
) : VkNeedPasswordContract.Router {

    override fun openEnterPassword(data: VkAskPasswordData) {
        VkAskPasswordActivity.start(context, data, trackingElementsProvider?.invoke())
    }
}
