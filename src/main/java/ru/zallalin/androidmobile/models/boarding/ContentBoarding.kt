/*
 * Wraps a non-null list of ItemContentBoard entries as one boarding payload.
 */
package ru.zallalin.androidmobile.models.boarding

data class ContentBoarding(
        val items: List<ItemContentBoard>
)
