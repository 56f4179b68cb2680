package ru.zallalin.network.model.unsubscribe_recommendation

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias UnsubscribeRecommendationsListItem = ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation.UnsubscribeRecommendationsListItem
typealias UnsubscribeRecommendationsItem = ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation.UnsubscribeRecommendationsItem
