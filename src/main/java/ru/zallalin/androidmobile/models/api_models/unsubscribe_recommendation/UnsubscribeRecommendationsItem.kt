/*
 * One recommendation entry: an id, an alias and separate horizontal and vertical Packshot values,
 * all of them nullable.
 */
package ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation

import ru.zallalin.androidmobile.models.api_models.Packshot

data class UnsubscribeRecommendationsItem(
    val id: String?,
    val alias: String?,
    val horizontal: Packshot?,
    val vertical: Packshot?
)
