package ru.zallalin.network.model.support

/**
 * A captcha to solve: the path of its picture on the API host.
 */
data class CaptchaData(
    val captcha: String?,
)
