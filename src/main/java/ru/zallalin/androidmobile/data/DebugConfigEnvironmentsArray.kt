/*
 * Holds a list of DebugConfigEnvironment entries as one value.
 */
package ru.zallalin.androidmobile.data

data class DebugConfigEnvironmentsArray(
    val environments: List<DebugConfigEnvironment>
)
