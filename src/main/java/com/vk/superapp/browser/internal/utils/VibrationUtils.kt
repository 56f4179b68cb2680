package com.vk.superapp.browser.internal.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Plays the taptic patterns a mini app asks for on the device's vibrator.
 */
class VibrationUtils {

    /**
     * Each pattern's timings in milliseconds: a pause, then alternately vibration and pause.
     */
    enum class VibrationPattern(val timings: LongArray) {
        Light(longArrayOf(0, 20)),
        Medium(longArrayOf(0, 40)),
        Heavy(longArrayOf(0, 60)),
        Success(longArrayOf(0, 30, 60, 30)),
        Warning(longArrayOf(0, 40, 80, 40)),
        Error(longArrayOf(0, 50, 50, 50, 50, 50)),
        Selection(longArrayOf(0, 10)),
    }

    /**
     * False when the device has no vibrator.
     */
    fun vibrate(context: Context, pattern: VibrationPattern): Boolean {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator == null || !vibrator.hasVibrator()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern.timings, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern.timings, -1)
        }
        return true
    }
}
