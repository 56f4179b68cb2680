/*
 * Describes one device with nullable usage time and identifiers.
 */
package ru.zallalin.androidmobile.models.api_models

/**
 * The element type of DataUserModel.devices.
 */
data class Device(
    val last_use: Int?,
    val name: String?,
    val type: String?,
    val uid: String?
)
