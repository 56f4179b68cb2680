/*
 * Host callbacks for a purchase flow: open success or chat screens with an optional case id, fall
 * back to common billing, or show terms.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners

import ru.zallalin.androidmobile.ui.activities.settings.TermsType

interface IMFPurchaseListener : ICloseListener {
    fun onSwitchToSuccessOmnibox(caseId: Int?)
    fun onSwitchToOmniboxChat(caseId: Int?)
    fun onSwitchToCommonBilling()
    fun onAddEmailToSupport()
    fun onTermsItemSelected(itemMenu: TermsType)
}
