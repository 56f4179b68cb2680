/*
 * Callback contract with a single no-argument onClose notification.
 */
package ru.zallalin.androidmobile.ui.listeners

interface ICloseListener {
    fun onClose()
}
