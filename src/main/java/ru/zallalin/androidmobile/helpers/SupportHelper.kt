/*
 * Builds support ticket payloads that carry platform, device and app version details alongside the
 * user's message and the support group id from resources.
 */
package ru.zallalin.androidmobile.helpers

import android.os.Build

import java.io.File

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext

/**
 * Computed once at load: "Android" followed by the name of the VERSION_CODES field at index
 * SDK_INT.
 */
val platformVersion: String = StringBuilder().let { sb ->
    sb.append("Android")
        .append(" ")
        .append(Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name)

    sb
}.toString()

/**
 * Manufacturer, model, release and that same field name, separated by spaces.
 */
private val deviceInfo: String = StringBuilder().let { sb ->
    sb.append(Build.MANUFACTURER)
        .append(" ").append(Build.MODEL)
        .append(" ").append(Build.VERSION.RELEASE)
        .append(" ").append(Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name)

    sb
}.toString()

object SupportHelper{

    private const val appVersion = "8.2.0"

    // Content and subject come from string resources and no attachment is passed, so it defaults
    // to null.
    fun createDeleteAccountTicketData(email: String): SupportTicketData =
        SupportTicketData(
            platformVersion,
            deviceInfo,
            appVersion,
            appContext.getString(R.string.delete_account_content),
            appContext.getString(R.string.delete_account_subject),
            appContext.getString(R.string.support_omnidesk_group_id),
            email
        )

    // Caller supplies the text and optional files; the metadata fields match those of the
    // delete-account ticket.
    fun createTicketData(content: String, subject: String, email: String, attachment: List<File>?): SupportTicketData =
        SupportTicketData(
            platformVersion,
            deviceInfo,
            appVersion,
            content,
            subject,
            appContext.getString(R.string.support_omnidesk_group_id),
            email,
            attachment
        )

    data class SupportTicketData(
        val platformVersion: String,
        val deviceInfo: String,
        val appVersion: String,
        val content: String,
        val subject: String,
        val groupId: String,
        val email: String,
        val attachment: List<File>? = null,
    )
}
