/*
 * Holds one promo entry from the API and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in lockstep. Each nullable number or boolean,
 * the genre list and the promoting content are written as a flag int, 1 or 0, followed by the
 * value only when the flag is 1. Strings and the year list use Parcel's own null handling. CREATOR
 * sends unparcelling into the secondary constructor.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class PromoItem(
    val id: String?,
    val cls: String?,
    val title: String?,
    val age_rating: Int?,
    val genres: List<PromoGenreItem>?,
    val years: List<String?>?,
    val is_button: Boolean?,
    val is_favorites_button: Boolean?,
    val interface_show_ms: Long?,
    val interface_hide_ms: Long?,
    val poster: String?,
    val logo: String?,
    val promoting_content: PromoContent?,
    val is_auto_hide_creative: Boolean?,
    // Воспроизводить ли контент баннера автоматически
    val is_auto_play_content: Boolean?,
    val button_text: String?
) : Parcelable {

    // cls без префиксов Bumper/Creative
    val clsParam: String?
        get() {
            // Both null and empty cls yield null, so callers never get an empty parameter.
            if (cls.isNullOrEmpty()) return null
            // Only a leading Bumper is stripped first, then a leading Creative. For example,
            // "BumperPreroll" becomes "Preroll", and a cls with neither prefix is returned
            // unchanged.
            return cls.removePrefix(PromoItemPrefix.Bumper.name).removePrefix(PromoItemPrefix.Creative.name)
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A zero flag leaves the field
     * null and consumes no value, so reordering either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The count written after the flag sets how many PromoGenreItem entries are read in
            // place from the same parcel.
            MutableList(parcel.readInt()) {
                PromoGenreItem.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.createStringArrayList(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { PromoContent.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cls)
        parcel.writeString(title)
        // Writes the presence flag, then the value; the constructor's takeIf { it != 0 } checks
        // that flag.
        age_rating?.also {
            parcel.writeInt(1);
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }
        genres?.also {
            parcel.writeInt(1);
            // The count must come before the items so the reader knows how many to unparcel. The
            // items are written inline with no flag of their own.
            parcel.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: run { parcel.writeInt(0) }
        parcel.writeStringList(years)
        is_button?.also {
            parcel.writeInt(1);
            // Booleans travel as ints, 1 for true, and are read back as != 0.
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        is_favorites_button?.also {
            parcel.writeInt(1);
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        interface_show_ms?.also {
            parcel.writeInt(1);
            parcel.writeLong(it)
        } ?: run { parcel.writeInt(0) }
        interface_hide_ms?.also {
            parcel.writeInt(1);
            parcel.writeLong(it)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(poster)
        parcel.writeString(logo)
        // The nested content writes its fields inline after the flag, so its layout becomes part
        // of this parcel's layout.
        promoting_content?.also { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: run { parcel.writeInt(0) }
        is_auto_hide_creative?.also {
            parcel.writeInt(1);
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        is_auto_play_content?.also {
            parcel.writeInt(1);
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(button_text)
    }

    /**
     * Returns 0 because no special content such as file descriptors is flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * These constant names are the text that clsParam strips from the start of cls.
     */
    enum class PromoItemPrefix {
        Bumper, Creative

    }

    /**
     * The promo classes (cls) that the TV preroll and postroll fragments tell apart by name.
     */
    enum class PromoItemType {
        CreativePreroll, BumperPreroll, CreativePostroll, BumperPostroll
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromoItem> = object : Parcelable.Creator<PromoItem> {
            override fun createFromParcel(parcel: Parcel): PromoItem {
                return PromoItem(parcel)
            }

            override fun newArray(size: Int): Array<PromoItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
