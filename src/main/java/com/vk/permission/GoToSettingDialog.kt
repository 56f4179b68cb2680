/*
 * Builds a non-cancelable two-button dialog whose message names the permission groups in the given
 * list. createMessage maps each permission to a group string through permissionMessageIds, drops
 * unknown and duplicate groups, and picks the empty, single or list template by count. The buttons
 * only run the caller's lambdas.
 */
package com.vk.permission

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Returns the dialog created but not shown; the caller must call show().
 */
fun GoToSettinDialog(
    activity: Activity,
    permissions: List<String>,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit
): AlertDialog {
    return AlertDialog.Builder(activity).run {
        setCancelable(false)
        setMessage(createMessage(activity, permissions))
        setPositiveButton(activity.getString(R.string.vk_permissions_go_to_settings_positive)) { di,i->
            onPositiveClick()
        }
        setNegativeButton(activity.getString(R.string.vk_permissions_go_to_settings_negative)) { di,i->
            onNegativeClick()
        }
        create()
    }
}

fun createMessage(activity: Activity, permissions: List<String>): String {
    // Duplicates are removed on resource ids before the strings are looked up, with
    // first-occurrence order kept. For example, [CAMERA, READ_CONTACTS, WRITE_CONTACTS, SEND_SMS]
    // gives ids {camera, contacts}, so two strings.
    val stringList = permissions.mapNotNull { permissionMessageIds[it] }
        .toSet()
        .map(activity::getString)

    // With zero strings, as for an empty list or only unmapped permissions, the empty template is
    // used. One string is inserted into the single template, and two or more are joined with the
    // separator resource and inserted into the many template.
    return when (stringList.size) {
        0 -> activity.getString(R.string.vk_permissions_go_to_settings_empty)
        1 -> activity.getString(R.string.vk_permissions_go_to_settings_one, stringList.first())
        else -> {
            val separator = activity.getString(R.string.vk_permissions_go_to_settings_separator)
            val permissionsString = stringList.joinToString(separator = separator)
            activity.getString(R.string.vk_permissions_go_to_settings_many, permissionsString)
        }
    }
}

/**
 * Permissions missing from this map add nothing to the message. Several permissions share a
 * string, such as both contacts permissions.
 */
private val permissionMessageIds = mapOf(
    "android.permission.CAMERA" to R.string.vk_permissions_go_to_settings_camera,
    "android.permission.RECORD_AUDIO" to R.string.vk_permissions_go_to_settings_michrophone,
    "android.permission.READ_EXTERNAL_STORAGE" to R.string.vk_permissions_go_to_settings_files_and_media,
    "android.permission.WRITE_EXTERNAL_STORAGE" to R.string.vk_permissions_go_to_settings_files_and_media,
    "android.permission.ACCESS_MEDIA_LOCATION" to R.string.vk_permissions_go_to_settings_location,
    "android.permission.ACCESS_COARSE_LOCATION" to R.string.vk_permissions_go_to_settings_location,
    "android.permission.ACCESS_FINE_LOCATION" to R.string.vk_permissions_go_to_settings_location,
    "android.permission.READ_CONTACTS" to R.string.vk_permissions_go_to_settings_contacts,
    "android.permission.WRITE_CONTACTS" to R.string.vk_permissions_go_to_settings_contacts,
    "android.permission.WRITE_CALENDAR" to R.string.vk_permissions_go_to_settings_calendar,
    "android.permission.READ_CALENDAR" to R.string.vk_permissions_go_to_settings_calendar,
    "android.permission.READ_CALL_LOG" to R.string.vk_permissions_go_to_settings_call_history,
    "android.permission.WRITE_CALL_LOG" to R.string.vk_permissions_go_to_settings_call_history,
    "android.permission.READ_PHONE_STATE" to R.string.vk_permissions_go_to_settings_telephone,
    "android.permission.ACTIVITY_RECOGNITION" to R.string.vk_permissions_go_to_settings_activity_recognition,
)
