package com.dorsaren.core

/**
 * Build flags of the library: a release build, so debug logging is off.
 */
object BuildConfig {
    const val DEBUG = false
    const val IS_RC = false
}
