package ru.zallalin.network.model.promo

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias PromoData = ru.zallalin.androidmobile.models.api_models.promo.PromoData
typealias PromoStreamOptions = ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
