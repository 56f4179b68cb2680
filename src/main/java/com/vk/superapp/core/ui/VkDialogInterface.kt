/*
 * Abstracts a dialog that can be shown, dismissed and given a cancel callback; STUB is a shared
 * instance whose methods all do nothing.
 */
package com.vk.superapp.core.ui

interface VkDialogInterface {
    fun show()
    fun dismiss()

    fun setOnCancelListener(listener: (VkDialogInterface) -> Unit)

    companion object {
        val STUB = object : VkDialogInterface {
            override fun show() {
            }

            override fun dismiss() {
            }

            override fun setOnCancelListener(listener: (VkDialogInterface) -> Unit) {
            }
        }
    }
}
