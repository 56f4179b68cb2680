package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

/**
 * Answers the page's contacts call with the picked contact, or the user's refusal.
 */
class ContactsFragmentCallback(private val fragment: VkBrowserFragment) : VkUIContactsDelegate.Callback {

    override fun onContactReceived(phone: String, name: String?) {
        fragment.browserView.browser.sendSuccessEvent(JsApiMethodType.OPEN_CONTACTS, JSONObject().put("phone", phone).put("first_name", name))
    }

    override fun onContactError(error: String) {
        fragment.browserView.browser.sendFailureEvent(JsApiMethodType.OPEN_CONTACTS, VkAppsErrors.Client.USER_DENIED)
    }
}
