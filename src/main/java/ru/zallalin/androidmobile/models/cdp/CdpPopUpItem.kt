/*
 * Models one pop-up: its content, its display window, the screens it targets and its buttons. Raw
 * nullable fields stay private and are exposed through getters that give defaults such as 0, false
 * or an empty list. Parcelling writes each nullable primitive as a 0/1 presence flag followed by
 * its value, and the Parcel constructor must read the fields in exactly the same order as
 * writeToParcel writes them.
 */
package ru.zallalin.androidmobile.models.cdp

import android.os.Parcel
import android.os.Parcelable

data class CdpPopUpItem(
    val id: String?,
    val text: String?,
    val image: String?,
    val title: String?,
    private val timeout: Long?,
    private val start_time: Int?,
    private val end_time: Int?,
    val show_with_others: Boolean?,
    private val show_pages: List<String>?,
    private val buttons: List<CdpButton>?,
    private val client_managed: Boolean?
) : Parcelable {

    /**
     * Each name maps to one entry, with unknown names becoming UNKNOWN, so the result is as long
     * as show_pages.
     */
    val showPages: List<ScreenTarget>
        get() {
            return show_pages?.map { ScreenTarget.getByName(it) } ?: emptyList()
        }

    /**
     * Falls back to 0 when start_time is missing; check isInfinite to tell this apart from a real
     * 0.
     */
    val startTime: Int
        get() = start_time ?: 0

    val endTime: Int
        get() = end_time ?: 0

    // The timeout value multiplied by 1000
    val timeoutSeconds: Long
        get() = timeout?.let { it * 1000 } ?: 0

    enum class ScreenTarget(private val value: String) {
        PRODUCT("product"),
        MAIN("main"),
        UNKNOWN("");

        companion object {

            fun getByName(name: String?): ScreenTarget {
                return entries.find { it.value == name } ?: UNKNOWN
            }
        }
    }

    val isClientManaged: Boolean
        get() = client_managed ?: false

    /**
     * True when either bound is missing, for example start_time = 5 and end_time = null.
     */
    val isInfinite: Boolean
        get() = end_time == null || start_time == null

    val actions: List<CdpButton>
        get() = buttons ?: emptyList()

    /**
     * Each nullable value is preceded by a flag: 0 means null and anything else means the value
     * follows. Booleans are stored as ints, so a flag of 1 and then 1 reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else arrayListOf<CdpButton>().apply {
            // The count is written just before the buttons, which are stored inline through
            // CdpButton's own writeToParcel and not as a typed list.
            val size = parcel.readInt()
            for (i in 0..<size) {
                add(CdpButton.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * The write order here must stay in step with the Parcel constructor, because any reordering
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(title)
        // Writing the presence flag first lets the reader return null without consuming a value.
        if (timeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timeout)
        }
        if (start_time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(start_time)
        }
        if (end_time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(end_time)
        }
        if (show_with_others == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (show_with_others) 1 else 0)
        }
        // No separate flag is written here, because writeStringList and createStringArrayList
        // handle a null list themselves.
        parcel.writeStringList(show_pages)
        // Writes the flag, then the size, then each button's fields, which is the order the
        // constructor reads.
        if (buttons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttons.size)
            buttons.forEach { it.writeToParcel(parcel, flags) }
        }
        if (client_managed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (client_managed) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CdpPopUpItem> {
        override fun createFromParcel(parcel: Parcel): CdpPopUpItem {
            return CdpPopUpItem(parcel)
        }

        override fun newArray(size: Int): Array<CdpPopUpItem?> {
            return arrayOfNulls(size)
        }
    }

}
