/*
 * Holds one subscription record, built from a stored SubscriptionEntity or rebuilt from a Parcel,
 * and answers questions about it: expiry times in milliseconds, whether it is still active, its
 * access level and which SubscriptionCase it maps to. writeToParcel and Creator rely on one fixed
 * field order, so any field added or moved must change both together.
 */
package ru.zallalin.androidmobile.auth.data

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.db.model_db.SubscriptionEntity
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionCase

data class SubscriptionInfo(
        val id: String?,
        val title: String?,
        private val expire: Long?, // in seconds
        private val billing_expire: Long?, // in seconds
        val manageable: Boolean,
        var reccurent: Boolean,
        var isGrace: Boolean,
        val googleId: String?,
        val huaweiId: String?,
        val itunesId: String?,
        val subscription_id: String?,
        val tariff_id: String?,
        private val acl_type: String?
) : Parcelable {

    fun getExpiration(): Long {
        // Stored seconds are scaled to milliseconds and a null value reads as 0, so expire 1700
        // gives 1700000.
        return (expire ?: 0) * 1000L
    }

    fun getBillingExpiration(): Long {
        return (billing_expire ?: 0) * 1000L
    }

    fun isNotExpired(): Boolean {
        // A null expire becomes 0, so such a subscription always counts as expired.
        return getExpiration() > System.currentTimeMillis()
    }

    enum class AclType {
        LITE, PREMIUM;

        companion object {
            /**
             * Matching ignores case, and null or any unrecognised text falls back to PREMIUM, so
             * "lite" gives LITE and "gold" gives PREMIUM.
             */
            fun fromString(value: String?): AclType {
                return when (value?.uppercase()) {
                    "PREMIUM" -> PREMIUM
                    "LITE" -> LITE
                    else -> PREMIUM
                }
            }
        }
    }

    fun getAclType(): AclType {
        return AclType.fromString(acl_type)
    }

    fun toSubscriptionCase(): SubscriptionCase {
        // Checks run iTunes, then Google, then Huawei, so a record with several store ids takes
        // the first non-empty one, and a manageable record always yields START.
        if (manageable.not() && !itunesId.isNullOrEmpty()) {
            return SubscriptionCase.ITUNES
        }
        if (manageable.not() && !googleId.isNullOrEmpty()) {
            return SubscriptionCase.GOOGLE
        }
        if (manageable.not() && !huaweiId.isNullOrEmpty()) {
            return SubscriptionCase.HUAWEI
        }
        return SubscriptionCase.START
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Each nullable Long is written as a 0 or 1 presence flag, followed by the value only when
        // present, so null and 0 stay distinct after unparcelling.
        if (expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expire)
        }
        if (billing_expire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(billing_expire)
        }
        // Booleans go out as the ints 1 or 0, and the write order here must match the read order
        // in createFromParcel exactly.
        dest.writeInt(if (manageable) 1 else 0)
        dest.writeInt(if (reccurent) 1 else 0)
        dest.writeInt(if (isGrace) 1 else 0)
        dest.writeString(googleId)
        dest.writeString(huaweiId)
        dest.writeString(itunesId)
        dest.writeString(subscription_id)
        dest.writeString(tariff_id)
        dest.writeString(acl_type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionInfo> = Creator()

        fun fromSubscriptionEntity(entity: SubscriptionEntity): SubscriptionInfo {
            // A null is_grace becomes false, and the other fields are copied across as they are.
            return SubscriptionInfo(
                    id = entity._id,
                    title = entity.title,
                    expire = entity.expiration,
                    billing_expire = entity.billing_expire_long,
                    manageable = entity.manageable,
                    reccurent = entity.reccurent,
                    isGrace = entity.is_grace ?: false,
                    googleId = entity.googleplay_id,
                    huaweiId = entity.huawei_id,
                    itunesId = entity.itunes_product_id,
                    subscription_id = entity.subscription_id,
                    tariff_id = entity.tariff_id,
                    acl_type = entity.acl_type
            )
        }
    }

    class Creator : Parcelable.Creator<SubscriptionInfo> {
        override fun createFromParcel(parcel: Parcel): SubscriptionInfo {
            // Reads follow the write order: two strings, then for each timestamp a presence int
            // and the long only if that int is non-zero, then three booleans as ints and six
            // strings.
            return SubscriptionInfo(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionInfo?> {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return arrayOfNulls(size)
        }
    }

}
