package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.android.badgelayout.SizeFontBadge
import ru.zallalin.androidmobile.debugConfigHandler

data class Badge(
    val id: String?,
    val name: String?,
    val alias: String?,
    val image_1x: String?,
    val text: String?,
    val text_right: String?,
    val text_color: String?,
    val text_color_right: String?,
    val background_color: String?,
    val background_color_right: String?,
    val type: String?,
    var size: String?,
    val structure: String?,
    var under_logo_position: Boolean?
): Parcelable {
    /**
     * A null or empty image_1x gives no URL instead of the bare base URL.
     */
    val image
        get() =
            if (image_1x.isNullOrEmpty()) null else debugConfigHandler.URL_MAIN + image_1x
    val type_2: TypeBadge? get() {
        return when (type) {
            "free" -> TypeBadge.FREE
            "premium" -> TypeBadge.PREMIUM
            "premium_large" -> TypeBadge.PREMIUM_LARGE
            "start" -> TypeBadge.FIRST_UNDER_LOGO
            "logo" -> TypeBadge.ON_TOP_LOGO
            "badge" -> {
                // Any badge structure other than "double", including null, is treated as single.
                when (structure) {
                    "single" -> TypeBadge.UNDER_LOGO_SINGLE
                    "double" -> TypeBadge.UNDER_LOGO_DOUBLE
                    else -> TypeBadge.UNDER_LOGO_SINGLE
                }
            }
            else -> null
        }
    }
    val size_2: SizeFontBadge get(){
        // An under-logo badge is always BIG, whatever size says; unknown or null sizes fall back
        // to SMALL.
        return  if (under_logo_position == true) SizeFontBadge.BIG
                else when (size) {
                    "small" -> SizeFontBadge.SMALL
                    "medium" -> SizeFontBadge.MEDIUM
                    "big" -> SizeFontBadge.BIG
                    else -> SizeFontBadge.SMALL
                }
    }

    /**
     * Reads must follow the write order in writeToParcel exactly: thirteen strings, then the
     * two-int encoding of under_logo_position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag first, then the value itself
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * The stored value is upper case, so size_2 does not match it against "small" and falls to the
     * SMALL default anyway.
     */
    fun setSizeSmall() {
        size = "SMALL"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(alias)
        parcel.writeString(image_1x)
        parcel.writeString(text)
        parcel.writeString(text_right)
        parcel.writeString(text_color)
        parcel.writeString(text_color_right)
        parcel.writeString(background_color)
        parcel.writeString(background_color_right)
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(structure)
        // Nullable Boolean takes one or two ints: 0 for null, or 1 followed by 1/0 for true/false.
        // The constructor reads the second int only when the first is non-zero.
        under_logo_position.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            return Badge(parcel)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }
}
