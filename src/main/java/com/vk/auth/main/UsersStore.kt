/*
 * Defines storage for saved account entries, each call taking an Android Context: users can be
 * loaded either asynchronously as a Single or synchronously as a nullable list, optionally from
 * cache. Save, update, delete and logout each report success as a Boolean. UserEntry holds an
 * account's identity, contact details, exchange token, login flag and profile type. A no-op DUMMY
 * store is provided for callers that need no persistence.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

interface UsersStore {

    data class UserEntry constructor(
        val userId: UserId,
        val firstName: String,
        val lastName: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val avatar: String?,
        val exchangeToken: String,
        val loggedIn: Boolean,
        val profileType: AccountProfileType = AccountProfileType.NORMAL
    ) {

        // Not part of equals/hashCode/copy; only set by the timestamp constructor
        var lastLogInTimeStamp: Long = 0
            private set

        /**
         * Short form for entries without contact data: lastName, phone and email stay null, and
         * profileType has no default here, so it must be passed.
         */
        constructor(
            userId: UserId,
            firstName: String,
            avatar: String?,
            exchangeToken: String,
            loggedIn: Boolean,
            profileType: AccountProfileType
        ) : this(userId, firstName, null, null, null, avatar, exchangeToken,  loggedIn,  profileType )

        /**
         * Only way to set lastLogInTimeStamp: the body runs after the primary constructor, so the
         * field ends with the given value instead of 0. A copy() of such an entry starts back at
         * 0.
         */
        constructor(
            userId: UserId,
            firstName: String,
            lastName: String? = null,
            phone: String? = null,
            email: String? = null,
            avatar: String?,
            exchangeToken: String,
            loggedIn: Boolean,
            lastLogInTimeStamp: Long,
            profileType: AccountProfileType
        ): this( userId, firstName, lastName, phone, email, avatar, exchangeToken, loggedIn, profileType ) {
            // The qualified this is needed because the parameter of the same name shadows the
            // property.
            this@UserEntry.lastLogInTimeStamp = lastLogInTimeStamp
        }
    }

    fun loadUsersAsync(context: Context, fromCache: Boolean = false): Single<List<UserEntry>>

    /**
     * Returns null rather than a list when the store cannot produce one; DUMMY returns an empty
     * list instead.
     */
    fun loadUsersSync(context: Context, fromCache: Boolean = false): List<UserEntry>?

    fun delete(context: Context, userId: UserId): Boolean

    fun onLogout(context: Context, userId: UserId): Boolean

    fun save(context: Context, userEntry: UserEntry): Boolean

    fun update(context: Context, userEntry: UserEntry): Boolean

    companion object {
        val DUMMY = object : UsersStore {
            // Single.never() neither emits nor terminates, so subscribers to DUMMY wait
            // indefinitely instead of getting an empty list.
            override fun loadUsersAsync(context: Context, fromCache: Boolean): Single<List<UserEntry>> = Single.never()
            override fun loadUsersSync(context: Context, fromCache: Boolean): List<UserEntry> = emptyList()
            override fun delete(context: Context, userId: UserId): Boolean = false
            override fun onLogout(context: Context, userId: UserId): Boolean = false
            // Every DUMMY mutation reports false, so callers see each save, update, delete and
            // logout as not applied.
            override fun save(context: Context, userEntry: UserEntry): Boolean = false
            override fun update(context: Context, userEntry: UserEntry): Boolean = false
        }
    }
}
