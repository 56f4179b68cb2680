package com.vk.superapp.browser.utils.sensor

/**
 * A sensor reading along the device's X, Y and Z axes.
 */
data class Vector3D(val x: Float, val y: Float, val z: Float) {
    fun toArray(): FloatArray = floatArrayOf(x, y, z)
}
