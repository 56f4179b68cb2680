/*
 * Callback contract notified with the new state whenever password visibility toggles.
 */
package obdalix.samples.textinputlayoutcustom

interface IPasswordVisibilityChangeListener {
    fun onPasswordVisibilityChanged(visible: Boolean)
}
