/*
 * Declares the storage calls for server responses: one save call per record type, loaders that
 * return stored content as a String (mostly wrapped in LiveData for observing), and delete and
 * clean calls.
 */
package ru.zallalin.androidmobile.models.db_models

import androidx.lifecycle.LiveData

interface ServerDAO {

    fun save(serverData: ServerData)

    fun saveError(serverError: ServerError)

    fun saveUnauthorized(serverUnauthorised: ServerUnauthorised)

    fun saveProfile(serverDataProfile: ServerDataProfile)

    fun saveProfiles(serverDataProfiles: ServerDataProfiles)

    fun load(uid: String): LiveData<String>

    /**
     * Unlike the other loaders, this one suspends and returns the String once, so it must be
     * called from a coroutine.
     */
    suspend fun loadProfilesAsync(): String

    fun loadError(): LiveData<String>

    fun loadUnauthorised(): LiveData<String>

    fun loadProfile(): LiveData<String>

    fun loadProfiles(): LiveData<String>

    fun deleteFromServerData()

    fun deleteFromServerDataProfiles()

    fun deleteFromServerDataProfile()

    fun cleanServerError()
}
