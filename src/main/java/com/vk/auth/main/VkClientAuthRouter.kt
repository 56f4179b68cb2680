package com.vk.auth.main

import com.vk.auth.ui.password.askpassword.VkAskPasswordData

/**
 * The client auth activity's router: the sign-up screens and the ask-password sheets.
 */
interface VkClientAuthRouter : SignUpRouter {

    fun openAskPassword(askPasswordData: VkAskPasswordData)

    fun openAccountMigrationUnavailable()

    /**
     * Dismisses the dialogs the screens show.
     */
    fun cancelDialogs()
}
