/*
 * Holds one account's authentication response, mapped field by field from JSON keys through Gson's
 * SerializedName, and lets it travel between Android components as a Parcelable. The secondary
 * constructor and writeToParcel form a matched pair: writeToParcel emits the fields in declaration
 * order, and the constructor reads them back in the same order. The companion CREATOR hands each
 * parcel to that constructor. Any field added, removed or reordered must change both sides
 * identically, or every later read lands on the wrong bytes.
 */
package ru.zallalin.androidmobile.models.api_models.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.ExternalsItem
import ru.zallalin.androidmobile.models.api_models.ABExperimentData
import ru.zallalin.androidmobile.models.api_models.MfInfo
import ru.zallalin.androidmobile.models.api_models.Subscription

/**
 * Every field except the timestamp is nullable, so a JSON response missing a key still builds an
 * instance. When the Kotlin constructor runs without a timestamp argument, the default captures
 * the current time as whole seconds, for example 1700000000123 ms becomes 1700000000.
 */
data class AuthData(
    @SerializedName("_id") val accountId: String?,
    @SerializedName("type") val accountType: String?,
    @SerializedName("trial_is_available") val trialIsAvailable: Boolean?,
    @SerializedName("authentication_token") val authenticationToken: String?,
    // Unix time in seconds
    var authenticationTokenTimestamp: Long = System.currentTimeMillis()/1000,

    val email: String?,
    @SerializedName("contact_info") val contactInfo: ContactInfo?,

    @SerializedName("segmentation_id") val segmentationId: String?,

    val phone: String?,
    @SerializedName("profile_id") val profileId: String?,

    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("current_country_code") val currentCountryCode: String?,

    val virtual: Boolean?,

    val externals: List<ExternalsItem>?,
    val subscriptions: List<Subscription>?,
    @SerializedName("google_id") val googleId: String?,
    @SerializedName("apple_id") val appleId: String?,
    @SerializedName("yandex_id") val yandexId: Long?,
    @SerializedName("yandex_info") val yandexInfo: YandexData?,
    @SerializedName("apple_info") val appleInfo: AppleData?,
    @SerializedName("partner") val partnerInfo: PartnerInfo?,
    @SerializedName("mf_info") val MfInfo: MfInfo?,
    @SerializedName("ab") val experiments: List<ABExperimentData>?,
    @SerializedName("need_credentials") val needCredentials: Boolean?
): Parcelable {
    /**
     * Restores an instance by reading values in exactly the order writeToParcel wrote them. A
     * nullable boolean, number or nested object is preceded by an int flag, where 0 means null and
     * nothing else follows. A boolean is then decoded from a second int, with any non-zero value
     * meaning true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else ContactInfo.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let {
            // A list is stored as flag, size, then the elements. Two items arrive as 1, 2, item,
            // item, while an empty list arrives as 1, 0 and comes back as an empty list, not null.
            // The ArrayList is pre-sized to the count that was read.
            if (it == 0) null else parcel.readInt().let { size -> ArrayList<ExternalsItem>(size).apply {
            repeat(size) { add(ExternalsItem.CREATOR.createFromParcel(parcel)) }
        }}},
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt().let { size -> ArrayList<Subscription>(size).apply {
            repeat(size) { add(Subscription.CREATOR.createFromParcel(parcel)) }
        }}},
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong()},
        parcel.readInt().let { if (it == 0) null else YandexData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else AppleData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else PartnerInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ru.zallalin.androidmobile.models.api_models.MfInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt().let { size -> ArrayList<ABExperimentData>(size).apply {
                repeat(size) { add(ABExperimentData.CREATOR.createFromParcel(parcel)) }
            }}},
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    ) {
    }

    /**
     * Writes strings directly, because the parcel encodes their null itself. Every other nullable
     * value gets the 0/1 presence flag that the reading constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(accountType)
        // The flag and the value form two ints. Null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (trialIsAvailable == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (trialIsAvailable) 1 else 0) }
        parcel.writeString(authenticationToken)
        // The timestamp is a non-null Long, so it is written with no flag.
        parcel.writeLong(authenticationTokenTimestamp)
        parcel.writeString(email)
        if (contactInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); contactInfo.writeToParcel(parcel, flags) }
        parcel.writeString(segmentationId)
        parcel.writeString(phone)
        parcel.writeString(profileId)
        parcel.writeString(countryCode)
        parcel.writeString(currentCountryCode)
        if (virtual == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (virtual) 1 else 0) }
        // The size is written before the elements, so the reader knows how many times to call
        // ExternalsItem's creator.
        if (externals == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(externals.size); externals.forEach { it.writeToParcel(parcel, flags) } }
        if (subscriptions == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(subscriptions.size); subscriptions.forEach { it.writeToParcel(parcel, flags) } }
        parcel.writeString(googleId)
        parcel.writeString(appleId)
        if (yandexId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(yandexId) }
        if (yandexInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); yandexInfo.writeToParcel(parcel, flags) }
        if (appleInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); appleInfo.writeToParcel(parcel, flags) }
        if (partnerInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); partnerInfo.writeToParcel(parcel, flags) }
        if (MfInfo == null) parcel.writeInt(0) else { parcel.writeInt(1); MfInfo.writeToParcel(parcel, flags) }
        if (experiments == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(experiments.size); experiments.forEach { it.writeToParcel(parcel, flags) } }
        if (needCredentials == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (needCredentials) 1 else 0) }
    }

    /**
     * Returns 0 because only strings, primitives and nested Parcelables are written, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up to rebuild AuthData.
     */
    companion object CREATOR : Parcelable.Creator<AuthData> {
        override fun createFromParcel(parcel: Parcel): AuthData {
            return AuthData(parcel)
        }

        /**
         * Returns an array whose slots are all null and which has the requested length, for the
         * framework to fill.
         */
        override fun newArray(size: Int): Array<AuthData?> {
            return arrayOfNulls(size)
        }
    }
}
