package ru.zallalin.network.model.like

/* The profile's rated content: the app's answer of the same path and wire form. */
typealias ProfileLikeData = ru.zallalin.androidmobile.models.api_models.RatedContentAll
