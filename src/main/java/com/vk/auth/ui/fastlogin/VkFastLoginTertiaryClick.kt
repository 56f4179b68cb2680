/*
 * Function object that passes a tertiary button click to the given client auth callback.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.main.VkClientAuthCallback

internal object VkFastLoginTertiaryClick : (VkClientAuthCallback) -> Unit {

    override fun invoke(callback: VkClientAuthCallback) {
        callback.onTertiaryButtonClick()
    }
}
