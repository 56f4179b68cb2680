package ru.zallalin.network.model.devices

/*
 * The TV library's models that the app's own API models already hold under the same name and
 * wire form: one class each, reached under both packages.
 */
typealias DeviceInfoData = ru.zallalin.androidmobile.models.api_models.DeviceInfoData
