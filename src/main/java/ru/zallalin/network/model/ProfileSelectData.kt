package ru.zallalin.network.model

/**
 * The answer to a profile's selection: the session's token, now for that profile.
 */
class ProfileSelectData(
    val authentication_token: String?
)
