package com.vk.core.util

interface Dismissable {
    fun dismiss()
}
