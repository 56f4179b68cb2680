package ru.zallalin.network.model.category

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias CategoryResponse = ru.zallalin.androidmobile.models.api_models.category.CategoryResponse
