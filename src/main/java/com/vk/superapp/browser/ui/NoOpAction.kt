/*
 * Function value that does nothing when it is invoked.
 */
package com.vk.superapp.browser.ui

@Suppress("ObjectPropertyName")
private object NoOpAction : () -> Unit {

    override fun invoke() {}
}
