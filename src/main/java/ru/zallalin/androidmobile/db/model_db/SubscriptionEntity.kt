/*
 * Maps one subscription to a row of a local Room table, keyed by its `_id`. The companion's
 * builder turns an API `SubscriptionV2InfoData` into this entity and attaches the owning account
 * id as `accountFk`.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.SubscriptionV2InfoData

/**
 * Room takes the table name from the companion constant, so queries that use `TABLE_NAME` and this
 * annotation always agree.
 */
@Entity(tableName = SubscriptionEntity.TABLE_NAME)
data class SubscriptionEntity(
        @PrimaryKey
        val _id: String,
        val billing_expire_long: Long?,
        val expiration: Long,
        val googleplay_id: String? = "",
        val itunes_product_id: String? = "",
        val huawei_id: String?,
        val is_grace: Boolean?,
        val manageable: Boolean,
        val period: Int?,
        var reccurent: Boolean,
        val start: Int?,
        val summary: String?,
        val title: String?,
        val type: Int?,
        val subscription_id: String?,
        val accountFk: String?,
        val tariff_id: String?,
        val acl_type: String?
) {
    companion object {
        /**
         * It must stay a compile-time `const`, because annotation arguments accept only constants.
         */
        const val TABLE_NAME = "subscription_entity"

        /**
         * The builder replaces null `expiration` with 0L and null `is_grace`, `manageable` and
         * `reccurent` with false. Other nullable fields pass through as they are, and `acl_type`
         * is stored as its `name` string or null.
         */
        fun buildFromSubscriptionData(
                subscription: SubscriptionV2InfoData,
                accountId: String?
        ) = SubscriptionEntity(
                _id = subscription._id ?: "",
                billing_expire_long = subscription.billing_expire,
                expiration = subscription.expiration ?: 0L,
                googleplay_id = subscription.googleId,
                itunes_product_id = subscription.itunesId,
                huawei_id = subscription.huaweiId,
                is_grace = subscription.is_grace ?: false,
                manageable = subscription.manageable ?: false,
                period = subscription.period,
                reccurent = subscription.reccurent ?: false,
                start = subscription.start,
                summary = subscription.tariff_info.summary,
                title = subscription.tariff_info.title,
                type = subscription.tariff_info.type,
                subscription_id = subscription.subscription_id,
                accountFk = accountId,
                tariff_id = subscription.tariffId,
                acl_type = subscription.acl_type?.name
        )
    }
}
