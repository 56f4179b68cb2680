/*
 * Declares the queries on auth_entity: a replacing insert, a Flow of the first row or null,
 * deletes of all rows or by accountId, and updates of the token pair, the email or the phone.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.zallalin.androidmobile.db.model_db.AuthEntity

@Dao
interface AuthDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAuthData(value: AuthEntity)

    @Query("SELECT * FROM auth_entity LIMIT 1")
    fun getAuth(): Flow<AuthEntity?>

    @Query("DELETE FROM auth_entity")
    suspend fun clearAllAuth()

    @Query("DELETE FROM auth_entity WHERE accountId = :id")
    suspend fun deleteAuth(id: String?)

    /**
     * The statement has no WHERE clause, so the token and its timestamp are set on every row of
     * the table, as are email and phone in the two updates below.
     */
    @Query("UPDATE auth_entity SET authenticationToken = :authToken, authenticationTokenTimestamp = :authTokenTs")
    suspend fun updateAuthToken(authToken: String?, authTokenTs: Long)

    @Query("UPDATE auth_entity SET email = :email")
    suspend fun updateEmail(email: String)

    @Query("UPDATE auth_entity SET phone = :phone")
    suspend fun updatePhone(phone: String)
}
