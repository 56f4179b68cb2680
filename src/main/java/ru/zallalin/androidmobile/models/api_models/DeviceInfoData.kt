package ru.zallalin.androidmobile.models.api_models

import java.io.Serializable

/**
 * Device record with nullable fields; displayName and displayType treat an empty string like null,
 * so callers need only one null check before showing a fallback.
 */
data class DeviceInfoData(
    val description: String?,
    val device_id: String?,
    val first_use: String?,
    val id: Long?,
    val last_use: String?,
    val type: String?,
    val user_id: String?
) : Serializable {
    /** Имя устройства для отображения: description, если оно не пустое, иначе null */
    val displayName: String? get() = description?.takeIf { it.isNotEmpty() }

    /** Тип устройства для отображения: type, если он не пустой, иначе null */
    val displayType: String? get() = type?.takeIf { it.isNotEmpty() }
}
