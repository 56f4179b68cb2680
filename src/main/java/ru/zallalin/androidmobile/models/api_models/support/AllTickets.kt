/*
 * Bundles a nullable list of TicketData with a code, message and success flag.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class AllTickets(
    val code: String?,
    val data: List<TicketData>?,
    val message: String?,
    val success: Boolean?
)
