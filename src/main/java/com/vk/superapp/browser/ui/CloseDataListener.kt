/*
 * Accepts close data and ignores it, so invoking it has no effect.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData

private object CloseDataListener: (VkUiCloseData) -> Unit {

    override fun invoke(closeData: VkUiCloseData) {}
}
