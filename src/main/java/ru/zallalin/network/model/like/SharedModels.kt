package ru.zallalin.network.model.like

/* The profile's rated content: the app's answer of the same path and wire form. */
typealias ProfileLikeData = ru.zallalin.androidmobile.models.api_models.RatedContentAll

/* One rating of a content by a profile: the app's kept item of the same wire form. */
typealias LikeItem = ru.zallalin.androidmobile.models.api_models.RatedContentItem
