package ru.zallalin.network.model.onboarding

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias ContentBoarding = ru.zallalin.androidmobile.models.boarding.ContentBoarding
typealias ItemContentBoard = ru.zallalin.androidmobile.models.boarding.ItemContentBoard
typealias Poster = ru.zallalin.androidmobile.models.boarding.Poster
