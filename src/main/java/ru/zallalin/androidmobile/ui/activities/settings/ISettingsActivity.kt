/*
 * Callbacks a host activity implements so its screens can open support views, show an error, or
 * rebuild after language or login changes.
 */
package ru.zallalin.androidmobile.ui.activities.settings

import ru.zallalin.androidmobile.models.api_models.support.TicketData

interface ISettingsActivity {

    fun openSupportWithAuth()

    fun openResolveProblem()

    fun openApiError(isApi: Boolean)

    fun openTicket(ticketData: TicketData)

    fun onInterfaceLanguageChanged()

    fun onAuthWasChanged()
}
