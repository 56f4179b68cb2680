package com.dorsaren.core

/**
 * Settings that a debug build may force instead of taking them from the script's remote config.
 */
data class DebugConfiguration(val useProgressiveRead: Boolean = false)
