/*
 * Wraps a non-null list of UnsubscribeRecommendationsItem entries as a single value.
 */
package ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation

data class UnsubscribeRecommendationsListItem(
    val items: List<UnsubscribeRecommendationsItem>
)
