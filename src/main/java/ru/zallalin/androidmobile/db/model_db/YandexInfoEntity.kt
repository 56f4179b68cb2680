/*
 * Stores a Yandex account id and login as a Room row, tied to an app account through the indexed
 * accountFk column.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

@Entity(tableName = YandexInfoEntity.TABLE_NAME)
data class YandexInfoEntity(
    @PrimaryKey val yandexId: Long,
    val login: String?,
    @ColumnInfo(index = true) val accountFk: String
) {
    companion object {
        const val TABLE_NAME = "yandex_entity"

        /**
         * A null yandexId becomes 0L and a null accountId becomes an empty string. The login is
         * null when yandexInfo is absent.
         */
        fun buildFromAuth(
            authData: AuthData
        ): YandexInfoEntity =
            YandexInfoEntity(
                yandexId = authData.yandexId ?:0L,
                login = authData.yandexInfo?.login,
                accountFk = authData.accountId ?: ""
            )
    }
}
