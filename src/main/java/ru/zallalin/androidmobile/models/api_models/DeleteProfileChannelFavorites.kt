/*
 * Carries a nullable list of channel ids.
 */
package ru.zallalin.androidmobile.models.api_models

/**
 * The list and its entries may both be null.
 */
class DeleteProfileChannelFavorites(
    internal var channels: List<String?>?
)
