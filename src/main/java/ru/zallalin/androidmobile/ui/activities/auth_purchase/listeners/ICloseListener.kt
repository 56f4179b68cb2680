/*
 * Single close callback that several listener interfaces here inherit.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

interface ICloseListener {
    fun onClose()
}
