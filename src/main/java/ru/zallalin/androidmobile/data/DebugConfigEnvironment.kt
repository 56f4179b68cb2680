/*
 * Holds a debug environment's name and URL, both nullable. buildFromEnvEntity copies those two
 * fields from a DebugEnvironmentsEntity, whose properties the with block exposes by name.
 */
package ru.zallalin.androidmobile.data

import ru.zallalin.androidmobile.db.model_db.DebugEnvironmentsEntity

data class DebugConfigEnvironment(
    val name: String?,
    val url: String?
) {
    companion object {
        fun buildFromEnvEntity(envEntity: DebugEnvironmentsEntity): DebugConfigEnvironment {
            with (envEntity) {
                return DebugConfigEnvironment(
                    name = name,
                    url = url
                )
            }
        }
    }
}
