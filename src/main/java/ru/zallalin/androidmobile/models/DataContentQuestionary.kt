/*
 * Pairs a questionary showcase item with a mutable selection flag that starts unselected.
 */
package ru.zallalin.androidmobile.models

import ru.zallalin.androidmobile.models.questionary.ItemContentQuestionary

data class DataContentQuestionary(
        val showcaseItem: ItemContentQuestionary,
        var selected: Boolean = false
)
