/*
 * Builds an account snapshot from a stored AuthEntity and derives account-type checks from its
 * type string.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.AuthEntity

data class AccountInfo(
    val id: String?,
    val type: String?,
    val email: String?,
    val emailIsConfirmed: Boolean?,
    val phone: String?,
    val virtual: Boolean,
    val trialIsAvailable: Boolean,
    val needCredential: Boolean?,
    val googleId: String?,
    val appleId: String?
) {
    /**
     * This check is case-sensitive, while isGrace and isExPaid lowercase first, so a type of
     * "ex_paid" makes isExPaid true but isEx false.
     */
    val isEx: Boolean
        get() = type == "EX_TRIAL" || type == "EX_PAID" || type == "EX_PROMO"
    val isGrace: Boolean
        get() {
            return type?.lowercase() == "grace"
        }

    val isExPaid: Boolean
        get() {
            return type?.lowercase() == "ex_paid"
        }

    fun getEmailOrPhone(): String? {
        // An empty email counts as missing, so an email of "" with a null phone returns null.
        return if (email.isNullOrEmpty()) phone else email
    }

    companion object {
        /**
         * A null entity gives null in every nullable field, and false for virtual and
         * trialIsAvailable.
         */
        fun fromAuthEntity(entity: AuthEntity?): AccountInfo {
            return AccountInfo(
                id = entity?.accountId,
                type = entity?.accountType,
                email = entity?.email,
                emailIsConfirmed = entity?.emailIsConfirmed,
                phone = entity?.phone,
                virtual = entity?.virtual ?: false,
                trialIsAvailable = entity?.trialIsAvailable ?: false,
                needCredential = entity?.needCredentials,
                googleId = entity?.googleId,
                appleId = entity?.appleId
            )
        }
    }
}
