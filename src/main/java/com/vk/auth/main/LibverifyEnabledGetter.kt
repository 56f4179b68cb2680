/*
 * Getter object that always reports libverify as enabled by returning true.
 */
package com.vk.auth.main

internal object LibverifyEnabledGetter : () -> Boolean {
    override fun invoke(): Boolean = true
}
