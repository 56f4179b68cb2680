/*
 * Getter object that always reports libverify as disabled by returning false.
 */
package com.vk.auth.main

internal object LibverifyDisabledGetter : () -> Boolean {
    override fun invoke(): Boolean = false
}
