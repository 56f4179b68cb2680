/*
 * Response envelope holding a status code, a message, a success flag and one TicketData payload.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Ticket(
    val code: String?,
    val data: TicketData?,
    val message: String?,
    val success: Boolean?
)
