/*
 * Contract for opening the modal auth flow from a sign-in code.
 */
package com.vk.auth.modal.base

import android.content.Context

interface ModalAuthOpenerInterface {

    fun openModalAuth(context: Context, code: String?, authId: String?, isExternalAuth: Boolean, appId: String?)
}
