/*
 * Builds a Room row with the email from the Apple part of the auth data, one row per account id.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

@Entity(tableName = AppleInfoEntity.TABLE_NAME)
data class AppleInfoEntity(
    @ColumnInfo(name = "email") val email: String?,
    @PrimaryKey
    @ColumnInfo(name = "account_id") val accountFk: String
) {
    companion object {
        const val TABLE_NAME = "apple_entity"

        fun buildFromAuth(authData: AuthData): AppleInfoEntity {
            return AppleInfoEntity(
                email = authData.appleInfo?.email,
                accountFk = authData.accountId ?: ""
            )
        }
    }
}
