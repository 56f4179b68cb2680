package ru.zallalin.androidmobile.models.api_models.search_models

/**
 * Both values default to 0; subclasses override the ones they can supply.
 */
open class AbstractResultSearchModel {
    open val weight: Int
        get() = 0

    open val itemsTotalCount: Int
        get() = 0
}
