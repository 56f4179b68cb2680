package com.vk.stat.time

interface TimeProvider {
    fun currentTimeMs(): Long
}
