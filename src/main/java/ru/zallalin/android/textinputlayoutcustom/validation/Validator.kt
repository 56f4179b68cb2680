/*
 * Checks a view of type T and returns ValidationResult bit flags.
 */
package ru.zallalin.android.textinputlayoutcustom.validation

import android.view.View

abstract class Validator<T : View> {

    abstract fun validate(view: T): Int
}
