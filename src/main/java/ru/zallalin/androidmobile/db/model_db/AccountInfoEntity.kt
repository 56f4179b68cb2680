/*
 * Maps a person record from the API into a Room row holding name, birthday and gender. The row is
 * keyed by an account id passed in separately, so each account has at most one row.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.DataAccountPerson

@Entity(tableName = AccountInfoEntity.TABLE_NAME)
data class AccountInfoEntity(
    @ColumnInfo(name = "person_name") val name: String?,
    @ColumnInfo(name = "birthday") val birthday: String?,
    @ColumnInfo(name = "gender") val gender: String?,
    @PrimaryKey
    @ColumnInfo(
        name = "account_id"
    ) val accountFk: String
) {
    companion object {
        const val TABLE_NAME = "account_info_entity"

        fun buildFromExternals(data: DataAccountPerson, accountId: String): AccountInfoEntity {
            // The birthday goes through the helper's server-to-client conversion before storage,
            // so the column holds the converted string and not the raw API value.
            val convertedBirthday = UtilWithoutContext.convertDateFormatFromSeverToClient(data.birthday)

            return AccountInfoEntity(
                name = data.name,
                birthday = convertedBirthday,
                gender = data.getGender().key,
                accountId
            )
        }
    }
}
