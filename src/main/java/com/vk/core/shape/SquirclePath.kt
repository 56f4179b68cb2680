package com.vk.core.shape

import android.graphics.Path
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sign

/**
 * Adds to [path] a squircle (a superellipse |x|^n + |y|^n = r^n with n = [curvature]) of radius
 * [radius], centred on (radius, radius).
 */
fun buildFullSquirclePath(path: Path, radius: Int, curvature: Double) {
    val r = radius.toDouble()
    val steps = 360
    for (step in 0..steps) {
        val angle = 2 * Math.PI * step / steps
        val c = cos(angle)
        val s = sin(angle)
        val x = r + r * sign(c) * abs(c).pow(2 / curvature)
        val y = r + r * sign(s) * abs(s).pow(2 / curvature)
        if (step == 0) path.moveTo(x.toFloat(), y.toFloat()) else path.lineTo(x.toFloat(), y.toFloat())
    }
    path.close()
}
