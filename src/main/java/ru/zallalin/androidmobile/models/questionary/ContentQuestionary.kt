/*
 * Holds a non-null list of questionary items.
 */
package ru.zallalin.androidmobile.models.questionary

data class ContentQuestionary(
    val items: List<ItemContentQuestionary>
)
