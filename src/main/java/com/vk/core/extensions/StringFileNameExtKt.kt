/*
 * Makes a follow-up file name by bumping or adding a trailing "-number" before the extension:
 * "file-name-123.txt" becomes "file-name-124.txt", and "photo.jpg" becomes "photo-1.jpg".
 */
package com.vk.core.extensions

/* Regex для файла вида "file-name-123.txt" */
private val versionRegex by lazy { "(-\\d+)$".toRegex() }

fun String.uniqueFileName(): String {
    val dotIndex = lastIndexOf(".")
    // A dot at index 0, as in ".config", is not treated as an extension, so the result is
    // ".config-1".
    return if (dotIndex > 0) {
        val ext = substring(dotIndex)
        val noExt = substring(0, dotIndex)
        decorateNameWithoutExtension(noExt) + ext
    } else {
        decorateNameWithoutExtension(this)
    }
}

private fun decorateNameWithoutExtension(filename: String): String {
    val match = versionRegex.find(filename)
    // A name that is only the suffix, such as "-5", matches at 0 and is rejected, giving "-5-1".
    return match?.groups?.lastOrNull()?.range?.first?.takeIf { it > 0 }?.let {
        val versionNumber = match.value.substring(startIndex = 1).toIntOrNull().orZero()
        filename.substring(0, it) + "-" + (versionNumber + 1)
    } ?: (filename + "-1")
}
