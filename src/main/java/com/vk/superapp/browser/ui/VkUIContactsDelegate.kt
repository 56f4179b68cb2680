package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.fragment.app.Fragment

/**
 * Picks a contact (request code 21) and gives its phone and name to [callback].
 */
class VkUIContactsDelegate(private val callback: Callback) {

    fun openContacts(fragment: Fragment) {
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 21)
    }

    fun handleContactsData(activity: Activity, uri: Uri) {
        val columns = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )
        activity.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                callback.onContactReceived(cursor.getString(0), cursor.getString(1))
                return
            }
        }
        sendContactReceivedError("No contact")
    }

    fun sendContactReceivedError(error: String) {
        callback.onContactError(error)
    }

    interface Callback {
        fun onContactReceived(phone: String, name: String?)
        fun onContactError(error: String)
    }
}
