package ru.zallalin.network.model

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias ConfigItem = ru.zallalin.androidmobile.models.api_models.ConfigItem
typealias FavoritesChannelRowItem = ru.zallalin.androidmobile.network.datamodel.FavoritesChannelRowItem
typealias MainRowsData = ru.zallalin.androidmobile.models.MainRowsData
typealias PhoneCodeConfirmData = ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
typealias PlayNextItem = ru.zallalin.androidmobile.data.player.PlayNextItem
typealias PostRecurrent = ru.zallalin.androidmobile.models.models_request.PostRecurrent
typealias WatchedContent = ru.zallalin.androidmobile.models.api_models.WatchedContent
typealias TrafficSource = ru.zallalin.androidmobile.models.api_models.TrafficSource
typealias ABExperimentData = ru.zallalin.androidmobile.models.api_models.ABExperimentData
typealias Badge = ru.zallalin.androidmobile.models.api_models.Badge
typealias Cast = ru.zallalin.androidmobile.models.api_models.Cast
typealias Character = ru.zallalin.androidmobile.models.api_models.Character
typealias Logotype = ru.zallalin.androidmobile.models.api_models.Logotype
typealias ContentCountry = ru.zallalin.androidmobile.models.api_models.ContentCountry
typealias CatchupGenre = ru.zallalin.androidmobile.models.api_models.catchup.CatchupGenre
