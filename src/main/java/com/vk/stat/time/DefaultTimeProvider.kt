package com.vk.stat.time

class DefaultTimeProvider : TimeProvider {
    override fun currentTimeMs(): Long = System.currentTimeMillis()
}
