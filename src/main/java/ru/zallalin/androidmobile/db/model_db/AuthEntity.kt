/*
 * Turns API auth data into one Room row per account, copying the token, contact details, country
 * codes and linked sign-in ids column by column. As a data class, two rows with equal values
 * compare equal, and copy() can derive changed rows. The companion builder is the path from
 * AuthData to this table, and it needs no earlier call.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

@Entity(tableName = AuthEntity.TABLE_NAME)
data class AuthEntity(
    @PrimaryKey
    @ColumnInfo(name = "account_id") val accountId: String,
    @ColumnInfo(name = "account_type") val accountType: String?,
    @ColumnInfo(name = "trial_is_available") val trialIsAvailable: Boolean?,
    @ColumnInfo(name = "authentication_token") val authenticationToken: String?,
    @ColumnInfo(name = "authentication_token_timestamp") var authenticationTokenTimestamp: Long,
    @ColumnInfo(name = "email") val email: String?,
    @ColumnInfo(name = "email_is_confirmed") val emailIsConfirmed: Boolean?,
    @ColumnInfo(name = "phone") val phone: String?,
    @ColumnInfo(name = "profile_id") val profileId: String?,
    @ColumnInfo(name = "country_code") val countryCode: String?,
    @ColumnInfo(name = "current_country_code") val currentCountryCode: String?,
    @ColumnInfo(name = "virtual") val virtual: Boolean?,
    @ColumnInfo(name = "need_credentials") val needCredentials: Boolean? = false,
    @ColumnInfo(name = "google_id") val googleId: String?,
    @ColumnInfo(name = "apple_id") val appleId: String?
) {
    companion object {
        const val TABLE_NAME = "auth_entity"

        fun buildFromAuthData(authData: AuthData): AuthEntity {
            return AuthEntity(
                accountId = authData.accountId ?: "",
                accountType = authData.accountType,
                trialIsAvailable = authData.trialIsAvailable,
                authenticationToken = authData.authenticationToken,
                authenticationTokenTimestamp = authData.authenticationTokenTimestamp,
                email = authData.email,
                emailIsConfirmed = authData.contactInfo?.emailIsConfirmed,
                phone = authData.phone,
                profileId = authData.profileId,
                countryCode = authData.countryCode,
                currentCountryCode = authData.currentCountryCode,
                virtual = authData.virtual,
                needCredentials = authData.needCredentials,
                googleId = authData.googleId,
                appleId = authData.appleId
            )
        }
    }
}
