package com.vk.core.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing; override the callbacks you need.
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
