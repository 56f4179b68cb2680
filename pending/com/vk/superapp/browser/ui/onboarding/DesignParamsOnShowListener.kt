package com.vk.superapp.browser.ui.onboarding

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface

internal class DesignParamsOnShowListener : ModalDialogInterface.OnShowListener {
    override fun onShow(bottomSheet: ModalBottomSheet) {
        bottomSheet.apply {
            // Touch interception always returns true, whatever the input.
            setInterceptStrategy { _, _ -> true }
        }
    }
}
