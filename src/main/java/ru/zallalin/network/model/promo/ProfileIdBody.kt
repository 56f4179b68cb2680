package ru.zallalin.network.model.promo

/**
 * A answer of the TV library's API (ApiRequests); no caller in the build reads or sets its fields yet.
 */
class ProfileIdBody
