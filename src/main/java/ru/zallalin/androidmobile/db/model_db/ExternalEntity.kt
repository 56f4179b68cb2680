/*
 * Stores an external item's type and uid as a Room row tied to an account id, keyed by a generated
 * id.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.ExternalsItem

@Entity(
    tableName = ExternalEntity.TABLE_NAME
)
data class ExternalEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "type") val type: String?,
    @ColumnInfo(name = "uid") val uid: String?,
    @ColumnInfo(name = "accountFk") val accountFk: String?,
) {
    companion object {
        const val TABLE_NAME = "external_entity"

        /**
         * The id stays 0, so Room's autoGenerate assigns a new key on insert, and each built
         * entity becomes its own row.
         */
        fun buildFromExternals(external: ExternalsItem, accountId: String?) = ExternalEntity(
            type = external.type,
            uid = external.uid,
            accountFk = accountId
        )
    }
}
