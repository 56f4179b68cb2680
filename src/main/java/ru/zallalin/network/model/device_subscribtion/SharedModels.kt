package ru.zallalin.network.model.device_subscribtion

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias ChannelNotifyItem = ru.zallalin.androidmobile.models.api_models.channel_notify.ChannelNotifyItem
typealias PostChannelNotifyBody = ru.zallalin.androidmobile.models.api_models.channel_notify.PostChannelNotifyBody
typealias PostContentNotifyResponse = ru.zallalin.androidmobile.models.api_models.PostContentNotifyResponse
