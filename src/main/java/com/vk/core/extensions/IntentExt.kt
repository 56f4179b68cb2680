package com.vk.core.extensions

import android.content.Intent

// Restricted when read access to the data URI is not granted
fun Intent.dataIsRestricted(): Boolean {
    // Operator precedence makes this the bitwise AND of flags, compared against the read-grant
    // flag.
    return flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != Intent.FLAG_GRANT_READ_URI_PERMISSION
}

/**
 * A null intent is never a launcher intent.
 */
fun Intent?.isLauncherIntent(): Boolean {
    return this != null && hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN
}
