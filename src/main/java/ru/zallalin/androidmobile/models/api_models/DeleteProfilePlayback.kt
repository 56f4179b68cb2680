/*
 * Pairs a nullable profile_id with a nullable product_id.
 */
package ru.zallalin.androidmobile.models.api_models

/**
 * A plain class, so instances compare by reference.
 */
class DeleteProfilePlayback(
    internal val profile_id: String?,
    internal val product_id: String?
)
