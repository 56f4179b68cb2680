/*
 * Wraps the email of a possibly null stored AppleInfoEntity, and a null entity yields a null
 * email.
 */
package ru.zallalin.androidmobile.auth.data

import ru.zallalin.androidmobile.db.model_db.AppleInfoEntity

data class AppleInfo(
    val email: String?,
) {
    companion object {
        fun fromEntity(apple: AppleInfoEntity?): AppleInfo {
            return AppleInfo(email = apple?.email)
        }
    }
}
