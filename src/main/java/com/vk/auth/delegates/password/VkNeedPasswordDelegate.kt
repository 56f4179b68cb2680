/*
 * Starts the password-entry flow and reports its result once. A one-shot VkClientAuthCallback is
 * registered with AuthLib, then the router opens the screen. On auth or cancel the listener
 * removes itself and forwards the result to the given callback, which is DUMMY by default.
 */
package com.vk.auth.delegates.password

import com.vk.auth.api.models.AuthResult
import com.vk.auth.delegates.VkAuthDelegateCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthCallback
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData

class VkNeedPasswordDelegate(val router: VkNeedPasswordContract.Router) {

    fun onNeedPassword(data: VkAskPasswordSATLoginData, callback: VkAuthDelegateCallback = VkAuthDelegateCallback.DUMMY) {
        // The listener is registered before router.openEnterPassword, so it is already in place
        // when the screen reports back.
        AuthLib.addAuthCallback(object : VkClientAuthCallback {
            override fun onAuth(authResult: AuthResult) {
                // The listener removes itself before forwarding, so it does not fire again for
                // later auth results.
                AuthLib.removeAuthCallback(this)
                callback.onSuccess(authResult)
            }

            override fun onCancelEnterPassword() {
                AuthLib.removeAuthCallback(this)
                // A cancel reaches the callback as onError with a null throwable.
                callback.onError()
            }
        })
        router.openEnterPassword(data)
    }
}
