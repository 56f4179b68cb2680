package com.dorsaren.sdk.utils;

public class CalculateUtils {

    /**
     * Speed in Mbit/s of {@code size} bytes in {@code timeMs}; 0 without time.
     */
    public static double calculateMbs(long size, long timeMs) {
        if (timeMs <= 0) {
            return 0;
        }
        return size * 8 / 1000.0 / timeMs;
    }
}
