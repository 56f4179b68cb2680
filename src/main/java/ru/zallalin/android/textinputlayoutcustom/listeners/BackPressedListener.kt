/*
 * Callback that EditTextWithBackPressed calls when back is released while the keyboard is showing.
 */
package ru.zallalin.android.textinputlayoutcustom.listeners

interface BackPressedListener {
    fun onBackPressed()
}
