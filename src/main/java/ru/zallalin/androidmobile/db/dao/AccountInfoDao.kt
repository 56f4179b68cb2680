/*
 * Room DAO that treats account_info_entity as a single-row store: the read returns only the first
 * row, and each field update rewrites that column in every row.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.AccountInfoEntity

@Dao
interface AccountInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccountInfo(value: AccountInfoEntity)

    /**
     * Clearing the table first leaves only the new row, even when its account_fk differs; the
     * generated implementation runs both calls in one transaction.
     */
    suspend fun updateAccountInfo(value: AccountInfoEntity) {
        deleteAccountInfo()
        insertAccountInfo(value)
    }

    /**
     * Emits again after every change to the table, and emits null when the table is empty.
     */
    @Query("SELECT * FROM account_info_entity LIMIT 1")
    fun getAccountInfo(): Flow<AccountInfoEntity?>

    @Query("DELETE FROM account_info_entity")
    suspend fun deleteAccountInfo()

    /**
     * This method is not a suspend function, so it blocks the calling thread.
     */
    @Query("UPDATE account_info_entity SET birthday = :birthday")
    fun updateBirthday(birthday: String)

    @Query("UPDATE account_info_entity SET name = :name")
    fun updateName(name: String)

    @Query("UPDATE account_info_entity SET gender = :gender")
    fun updateGender(gender: String)

}
