/*
 * Base TextWatcher for the formatters. It holds the EditText taken from whichever view is passed
 * to setView. editText stays null until then, so subclass callbacks return early.
 */
package ru.zallalin.android.textinputlayoutcustom.formatter

import android.text.TextWatcher
import android.widget.EditText
import ru.zallalin.android.inputcustom.InputCustom
import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom

abstract class TextInputFormatter : TextWatcher {
    private var mEditText: EditText? = null

    protected val editText: EditText?
        get() = mEditText

    @JvmName("setView")
    internal fun setView(view: TextInputLayoutCustom) {
        this.mEditText = view.editText
    }

    internal fun setView(view: InputCustom) {
        this.mEditText = view.getEditText()
    }
}
