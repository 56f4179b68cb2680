/*
 * Attached as the onboarding sheet's show listener, it gives the shown sheet a touch-intercept
 * strategy.
 */
package com.vk.superapp.browser.ui.onboarding

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.contract.ModalDialogInterface
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior

internal class DesignParamsOnShowListener : ModalDialogInterface.OnShowListener {
    override fun onShow(bottomSheet: ModalBottomSheet) {
        bottomSheet.apply {
            setInterceptStrategy(object : ModalBottomSheetBehavior.InterceptTouchEventsStrategy {
                // Both arguments are ignored, so every state and every drag delta yields true.
                override fun isNeedToIntercept(state: Int, deltaY: Float) = true
            })
        }
    }
}
