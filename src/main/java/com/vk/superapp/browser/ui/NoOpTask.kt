/*
 * Task placeholder whose invocation runs no code at all.
 */
package com.vk.superapp.browser.ui

private object NoOpTask: () -> Unit {

    override fun invoke() {}
}
