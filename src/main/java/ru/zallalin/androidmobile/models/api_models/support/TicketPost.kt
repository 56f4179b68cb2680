/*
 * Carries a support request's message, subject, email, language, device and version details, and
 * an optional attached file.
 */
package ru.zallalin.androidmobile.models.api_models.support

import java.io.File

data class TicketPost(val content: String, val subject: String, val email: String, val language: String,
                      val deviceInfo: String, val platformVersion: String, val appVersion: String, val file: File?)
