/*
 * Holds one channels section: an optional title and description, plus its list of selections.
 */
package ru.zallalin.androidmobile.models.api_models

data class ChannelsSectionItem(
    val title: String?,
    val description: String?,
    val selections: List<Selections>
)
