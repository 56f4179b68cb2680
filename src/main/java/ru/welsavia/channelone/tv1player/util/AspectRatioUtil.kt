package ru.welsavia.channelone.tv1player.util

internal object AspectRatioUtil {

    /**
     * Long side over short side, whatever the orientation: 1920x1080 and 1080x1920 give 1.78.
     */
    fun getAspectRatio(height: Int, width: Int): Double {
        val shortSide = minOf(height, width)
        if (shortSide <= 0) return 0.0
        return Math.round(maxOf(height, width) * 100.0 / shortSide) / 100.0
    }
}
