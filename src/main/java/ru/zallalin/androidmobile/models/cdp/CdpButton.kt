/*
 * Describes a pop-up action button that keeps its raw link and type strings private and exposes
 * them as a parsed deeplink and an enum. It is Parcelable: writeToParcel writes link, text and
 * type in that order, and the Parcel constructor reads them back in the same order.
 */
package ru.zallalin.androidmobile.models.cdp

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.deeplink.DeeplinkManager

data class CdpButton(private val link: String?, val text: String?, private val type: String?) : Parcelable {

    /**
     * Resolved on each call, so a null or unrecognised type string gives UNKNOWN instead of
     * failing.
     */
    fun getType(): Type = Type.getByName(type)

    /**
     * Recomputed on every read; a null link passes a null Uri to parseDeeplink.
     */
    val deeplink: DeeplinkManager.Deeplink?
        get() = DeeplinkManager.parseDeeplink(link?.let { Uri.parse(it) })

    enum class Type(val value: String) {
        SPECIAL("special"),
        CLOSE("close"),
        UNKNOWN("");

        companion object {

            /**
             * Matches the stored string exactly and is case-sensitive, so "Close" gives UNKNOWN.
             */
            fun getByName(value: String?): Type {
                return entries.find { it.value == value } ?: UNKNOWN
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CdpButton> {
        override fun createFromParcel(parcel: Parcel): CdpButton {
            return CdpButton(parcel)
        }

        override fun newArray(size: Int): Array<CdpButton?> {
            return arrayOfNulls(size)
        }
    }
}
