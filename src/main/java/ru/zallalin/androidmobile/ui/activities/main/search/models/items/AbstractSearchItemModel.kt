package ru.zallalin.androidmobile.ui.activities.main.search.models.items

/** Base of the search result item models: every result has an id and a title. */
abstract class AbstractSearchItemModel(
    val id: String,
    val title: String,
)
