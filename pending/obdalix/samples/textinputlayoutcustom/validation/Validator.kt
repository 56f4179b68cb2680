/*
 * Base for validators that check a view and return ValidationResult flags.
 */
package obdalix.samples.textinputlayoutcustom.validation

import android.view.View

abstract class Validator<T : View?> {
    abstract fun validate(view: T): Int
}
