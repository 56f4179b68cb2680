/*
 * Copies type and uid from a non-null stored ExternalEntity into a plain value object.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.ExternalEntity

data class ExternalsInfo(
    val type: String?,
    val uid: String?,
) {
    companion object {
        fun fromEntity(entity: ExternalEntity): ExternalsInfo {
            return ExternalsInfo(type = entity.type, uid = entity.uid)
        }
    }
}
