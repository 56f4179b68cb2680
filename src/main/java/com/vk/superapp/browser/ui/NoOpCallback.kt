/*
 * Empty callback; invoking it performs no work at all.
 */
package com.vk.superapp.browser.ui

@Suppress("ObjectPropertyName")
private object NoOpCallback : () -> Unit {

    override fun invoke() {}
}
