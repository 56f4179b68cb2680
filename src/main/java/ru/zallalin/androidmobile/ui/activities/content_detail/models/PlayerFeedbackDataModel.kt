/*
 * Holds one feedback reason as a nullable id and title pair.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.models

data class PlayerFeedbackDataModel(
    val reasonId: String?,
    val reasonTitle: String?
)
