/*
 * Room data access for the profiles table. It covers ordered reads, single-row writes, bulk
 * replacement of the whole list and one "selected" profile marked by the isSelected flag. The
 * multi-step methods are marked @Transaction so their combined writes apply together.
 * setProfileList and updateAllProfiles depend on setSelected to put the selection flag back after
 * rows are replaced.
 */
package ru.zallalin.androidmobile.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ru.zallalin.androidmobile.db.entity.ProfileDataEntity

@Dao
interface ProfilesDao {

    @Query("SELECT * FROM profiles ORDER BY createdAt ASC")
    fun getProfileList(): LiveData<List<ProfileDataEntity>>

    @Query("SELECT * FROM profiles ORDER BY createdAt ASC")
    suspend fun getProfileListSuspend(): List<ProfileDataEntity>

    @Query("SELECT * FROM profiles WHERE id=:id")
    suspend fun getProfile(id: String): ProfileDataEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addProfile(profile: ProfileDataEntity)

    @Query("DELETE FROM profiles WHERE id =:profileId")
    suspend fun deleteProfile(profileId: String)

    @Transaction
    suspend fun setProfileList(list: List<ProfileDataEntity>, refresh: Boolean) {
        if (refresh) updateAllProfiles(list)
        else {
            clearAllProfiles()
            addAllProfiles(list)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAllProfiles(list: List<ProfileDataEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateProfile(profile: ProfileDataEntity)

    @Transaction
    suspend fun updateAllProfiles(list: List<ProfileDataEntity>) {
        // The selected id is read first because REPLACE rewrites existing rows with the incoming
        // isSelected values. If that id is dropped from the list, no row matches later and nothing
        // ends up selected.
        val selectedId = getSelected()?.id
        addAllProfiles(list)
        // Removes every stored row whose id is not among the incoming ids.
        deleteOldProfiles(list.map { it.id })
        setSelected(selectedId)
    }

    @Query("DELETE FROM profiles")
    suspend fun clearAllProfiles()

    @Query("DELETE FROM profiles WHERE id NOT IN (:excludeList)")
    suspend fun deleteOldProfiles(excludeList: List<String>)

    @Transaction
    suspend fun setSelected(id: String?): ProfileDataEntity? {
        setUnselectedInternal()
        setSelectedInternal(id)
        return getSelectedInternal()
    }

    @Query("SELECT * FROM profiles WHERE isSelected=1")
    suspend fun getSelected(): ProfileDataEntity?

    @Query("SELECT * FROM profiles WHERE isSelected=1")
    suspend fun getSelectedInternal(): ProfileDataEntity?

    @Query("UPDATE profiles SET isSelected=0")
    suspend fun setUnselectedInternal()

    @Query("UPDATE profiles SET isSelected=1 WHERE id=:id")
    suspend fun setSelectedInternal(id: String?)

    /**
     * Returns the isChild value of the selected row as an Int, or null when no row is selected.
     */
    @Query("SELECT isChild FROM profiles WHERE isSelected=1")
    suspend fun getIsChildSelectedInt(): Int?
}
