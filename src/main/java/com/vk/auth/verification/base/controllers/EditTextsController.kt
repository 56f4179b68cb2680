/*
 * Resets the code input when the verification state changes: on a real switch to any state except
 * NotReceive it clears the code and shows the keyboard.
 */
package com.vk.auth.verification.base.controllers

import com.vk.auth.verification.base.CodeState
import com.vk.auth.verification.base.delegates.EditTextDelegate

class EditTextsController(
    private val editTextDelegate: EditTextDelegate
) {
    private var currentState: CodeState? = null

    fun updateEditTextsByState(codeState: CodeState) {
        currentState?.let {
            if (it != codeState && codeState !is CodeState.NotReceive) {
                editTextDelegate.setCode("")
                editTextDelegate.showKeyboard()
            }
        }
        currentState = codeState
        // The first call only records the state.
        if (codeState is CodeState.NotReceive) return
        editTextDelegate.changeEditText(false)
    }
}
