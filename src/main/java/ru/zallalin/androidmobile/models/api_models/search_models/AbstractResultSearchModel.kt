/*
 * Base search result whose weight and total item count both default to zero.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

open class AbstractResultSearchModel {
    open fun getWeight(): Int = 0

    open fun getItemsTotalCount(): Int = 0
}
