package ru.zallalin.androidmobile.ui.activities.main.search.models.rows

/**
 * The base type for one block of search results.
 */
abstract class AbstractRowSearchModel {
    /**
     * Number of items in the search results block
     */
    abstract val itemsTotalCount: Int

    /**
     * Fixed weight of this kind of row
     */
    abstract val weight: Int
}
