/*
 * Room entity that stores a debug environment's name and URL under a string key. Its companion
 * turns a DebugConfigEnvironment into a row.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID
import ru.zallalin.androidmobile.data.DebugConfigEnvironment

@Entity(tableName = DebugEnvironmentsEntity.TABLE_NAME)
data class DebugEnvironmentsEntity(
    @PrimaryKey val envId: String,
    val name: String?,
    val url: String?
) {

    companion object {

        const val TABLE_NAME = "debug_environments_entity"

        /**
         * Each call generates a new random UUID, so converting the same config twice gives two
         * distinct rows.
         */
        fun buildFromConfig(envEntity: DebugConfigEnvironment) = DebugEnvironmentsEntity(
            envId = UUID.randomUUID().toString(),
            name = envEntity.name,
            url = envEntity.url
        )

    }
}
