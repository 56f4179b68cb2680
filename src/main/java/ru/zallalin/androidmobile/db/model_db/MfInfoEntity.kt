/*
 * Maps one account's MfInfo block from AuthData into a Room row keyed by that account's id. The
 * companion factory is the only builder shown, and the row keeps the nullable fields as they
 * arrive.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

@Entity(tableName = MfInfoEntity.TABLE_NAME)
data class MfInfoEntity(
    val is_mf: Boolean?,
    val mf_pop_up: String?,
    val to_trial_period: Int?,
    val to_paid_period: Int?,
    val to_paid_price: Int?,
    @PrimaryKey val accountFk: String,
) {
    companion object {

        /**
         * If AuthData has no MfInfo, all five value fields come out null. If accountId is null,
         * the key becomes the empty string, so every such row gets the same primary key.
         */
        fun buildFromAuthData(authData: AuthData): MfInfoEntity {
            val mfInfo = authData.MfInfo
            return MfInfoEntity(
                is_mf = mfInfo?.is_mf,
                mf_pop_up = mfInfo?.mf_pop_up,
                to_trial_period = mfInfo?.to_trial_period,
                to_paid_period = mfInfo?.to_paid_period,
                to_paid_price = mfInfo?.to_paid_price,
                accountFk = authData.accountId ?: ""
            )
        }

        const val TABLE_NAME = "mf_info_entity"
    }
}
