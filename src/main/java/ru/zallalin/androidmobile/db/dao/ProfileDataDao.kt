/*
 * Stores profile rows through Room and tracks which one is selected. Readers get either a live
 * Flow of the whole table or one-off queries. Selection is kept by clearing every flag before
 * setting one, inside a transaction. Replacing the list either merges the incoming rows and keeps
 * the earlier selection, or wipes the table and inserts the rows as given.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity

@Dao
interface ProfileDataDao {

    @Query("SELECT * FROM profile_data_entity")
    fun getAllProfiles(): Flow<List<ProfileDataEntity>>

    @Query("SELECT * FROM profile_data_entity WHERE id = :id")
    suspend fun getProfile(id: String): ProfileDataEntity

    @Query("SELECT * FROM profile_data_entity WHERE selected = 1 LIMIT 1")
    suspend fun getProfileSelected(): ProfileDataEntity?

    @Query("SELECT * FROM profile_data_entity WHERE main = 1 LIMIT 1")
    suspend fun getProfileMain(): ProfileDataEntity?

    @Query("SELECT * FROM profile_data_entity ORDER BY CASE WHEN main = 1 THEN 0 ELSE 1 END")
    suspend fun getProfiles(): List<ProfileDataEntity>

    // Selected profile first, then the main one, then whatever comes first
    fun getCurrentProfile(): Flow<ProfileDataEntity?> {
        // Re-emits on every change to the table and emits null when it is empty.
        return getAllProfiles().map { it.firstOrNull { profile -> profile.selected } ?: it.firstOrNull { profile -> profile.main } ?: it.firstOrNull() }
    }

    @Query("DELETE FROM profile_data_entity")
    suspend fun clearAllProfile()

    @Query("DELETE FROM profile_data_entity")
    suspend fun clearAllProfiles()

    /**
     * On a key conflict the whole stored row is overwritten, including its selected and main
     * flags.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addProfile(profile: ProfileDataEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAllProfiles(list: List<ProfileDataEntity>)

    @Query("DELETE FROM profile_data_entity WHERE id = :id")
    suspend fun deleteProfile(id: String)

    @Query("DELETE FROM profile_data_entity WHERE id NOT IN (:excludeList)")
    suspend fun deleteOldProfiles(excludeList: List<String?>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateProfile(profile: ProfileDataEntity)

    @Query("UPDATE profile_data_entity SET selected = 0")
    suspend fun setProfileUnselectedAllInternal()

    @Query("UPDATE profile_data_entity SET selected = 1 WHERE id = :id")
    suspend fun setProfileSelectedInternal(id: String?)

    @Transaction
    suspend fun setProfileSelected(profileId: String?) {
        // Clearing first leaves at most the rows matching profileId flagged; a null or unknown id
        // leaves none selected.
        setProfileUnselectedAllInternal()
        setProfileSelectedInternal(profileId)
    }

    @Transaction
    suspend fun updateAllProfiles(list: List<ProfileDataEntity>) {
        // Read before the insert, because the replaced rows carry the incoming entities' selected
        // flags.
        val profileSelected = getProfileSelected()
        val oldProfileSelectedId = profileSelected?.id
        addAllProfiles(list)

        val newProfileIds = list.map { it.id }
        // Removes rows whose id is absent from the new list, so the table ends up holding exactly
        // the incoming profiles.
        deleteOldProfiles(newProfileIds)
        // If the old selected profile was deleted or none existed, no row stays selected.
        setProfileSelected(oldProfileSelectedId)
    }

    @Transaction
    suspend fun setProfileList(list: List<ProfileDataEntity>, refresh: Boolean) {
        if (refresh) {
            updateAllProfiles(list)
        } else {
            // The selection then comes only from the flags in the given list.
            clearAllProfiles()
            addAllProfiles(list)
        }
    }


}
