/*
 * Callbacks for creating and removing a PIN code; removal takes a nullable flag.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account

interface IPinCodeListener {
    fun onPinCodeCreateClick()
    fun onPinCodeRemoveClick(isEveryTime: Boolean?)
}
