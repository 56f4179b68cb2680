package ru.zallalin.network.model.support

/**
 * A captcha to solve: the TV screens read it from a refusal's data, the app's ErrorData (its key and
 * the path of its picture on the API host).
 */
typealias CaptchaData = ru.zallalin.androidmobile.models.api_models.ErrorData
