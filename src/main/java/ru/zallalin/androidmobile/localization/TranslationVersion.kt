/*
 * Compares translation versions as integers; a null or non-numeric string counts as version 0.
 */
package ru.zallalin.androidmobile.localization

class TranslationVersion(stringVersion: String?) {
    private val intVersion: Int = stringVersion?.toIntOrNull() ?: 0

    fun compare(other: TranslationVersion) = intVersion.compareTo(other.intVersion)
}
