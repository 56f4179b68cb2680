package com.vk.auth.verification.base.delegates

import android.widget.EditText
import com.vk.auth.common.R
import com.vk.auth.utils.AuthUtils

/**
 * The code input of a check screen: its text, the keyboard, and its normal or error look.
 */
class EditTextDelegate(private val editText: EditText) {

    fun setCode(code: String) {
        editText.setText(code)
        editText.setSelection(code.length)
    }

    fun showKeyboard() {
        AuthUtils.showKeyboard(editText)
    }

    fun changeEditText(isError: Boolean) {
        editText.setBackgroundResource(if (isError) R.drawable.vk_auth_bg_edittext_error else R.drawable.vk_auth_bg_edittext_stated)
    }
}
