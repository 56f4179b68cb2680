/*
 * Extends the browser contract with VK Pay steps: contacts permission and picker, pay token, and
 * finishing with an Activity result.
 */
package com.vk.superapp.browser.internal.delegates

import android.content.Intent

internal interface VkUiVkPayView : VkUiView {
    fun requestContactsPermission(grantCallback: () -> Unit)
    fun setPayToken(token: String)
    fun openContacts()
    fun finishWithResult(resultCode: Int, data: Intent? = null)

    interface Presenter : VkUiView.Presenter {
        override val view: VkUiVkPayView
        fun setPayToken(token: String)
        fun openContacts()
    }
}
