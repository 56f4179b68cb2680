/*
 * Holds one channel parsed by Gson, with the JSON keys logo and subscriptions mapped onto rawLogo
 * and availabilityInfo. logo rewrites http links to https, and hasActiveOnlyPremiumContent checks
 * the premium and lite availability intervals against the current clock. writeToParcel writes
 * fields in a fixed order that createFromParcel reads back in the same order, so the two must
 * change together.
 */
package ru.zallalin.androidmobile.data.catchups

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class ChannelItem(
    val id: String?,
    @SerializedName("logo")
    private val rawLogo: String?,
    val alias: String?,
    val title: String?,
    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?
) : Parcelable {

    val logo: String? get() = rawLogo?.replace("http://", "https://")

    // Метод для проверки активного контента
    fun hasActiveOnlyPremiumContent(): Boolean = hasActiveContentOfType(availabilityInfo, "premium") &&
                !hasActiveContentOfType(availabilityInfo, "lite")

    /**
     * A null list, no entries of the type, or only null interval lists all give false; type
     * matching ignores case, so Premium counts as premium.
     */
    private fun hasActiveContentOfType(infos: List<AvailabilityInfo>?, type: String): Boolean = infos?.filter {
        it.type.equals(type, ignoreCase = true)
    }?.let { relevant ->
        relevant.flatMap { it.availability_intervals ?: emptyList() }.any { checkPremiumInterval(it.publish, it.unpublish) }
    } ?: false

    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        val start = publish ?: 0L
        val end = unPublish ?: Long.MAX_VALUE
        // Time in seconds since the epoch; a missing publish opens the start at 0, a missing
        // unpublish opens the end, and both bounds are inclusive.
        val currentTime = System.currentTimeMillis() / 1000
        return currentTime in start..end
    }

    override fun toString(): String =
        "ChannelItem(id=$id, logo=$rawLogo, alias=$alias, title=$title, availabilityInfo=$availabilityInfo)"

    // ---------- Логика Parcelable ------------------------------------
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(rawLogo)
        dest.writeString(alias)
        dest.writeString(title)
        // A 0 flag marks a null list; otherwise 1, the size, then each item follow, as
        // createFromParcel expects.
        if (availabilityInfo == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(availabilityInfo.size)
        for (info in availabilityInfo) {
            info.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChannelItem> {
        override fun createFromParcel(parcel: Parcel): ChannelItem = ChannelItem(
            id = parcel.readString(),
            rawLogo = parcel.readString(),
            alias = parcel.readString(),
            title = parcel.readString(),
            availabilityInfo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<AvailabilityInfo>(size).apply {
                    repeat(size) { add(AvailabilityInfo.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int): Array<ChannelItem?> = arrayOfNulls(size)
    }
}
