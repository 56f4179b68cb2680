/*
 * Describes one additional content entry and makes it Parcelable. Nullable nested values are
 * written as a 0 or 1 presence flag followed by their data, and the list also carries its size.
 * The Parcel constructor must therefore read fields in exactly the order writeToParcel writes
 * them. getPackshot and getVideoUrl expose the private packshot and video_src in derived form.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler

data class AdditionalContent(
    val _id: String?,
    val uid: String?,
    val description: String?,
    private val packshot: Packshot?,
    val title: String?,
    private val video_src: String?,
    val restrictions: List<ContentRestriction>?,
    val announcement: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<ContentRestriction>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ContentRestriction.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(_id)
            writeString(uid)
            writeString(description)
            if (packshot == null) {
                writeInt(0)
            } else {
                writeInt(1)
                packshot.writeToParcel(this, flags)
            }
            writeString(title)
            writeString(video_src)
            if (restrictions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(restrictions.size)
                restrictions.forEach { it.writeToParcel(parcel, flags) }
            }
            if (announcement == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (announcement) 1 else 0)
            }
        }
    }

    fun getPackshot(): String? {
        return packshot?.image
    }

    fun getVideoUrl() : String? {
        // A null or empty video_src yields null rather than a URL built from only the host and the
        // query.
        if (video_src.isNullOrEmpty()) return null

        // Prefixes the relative path with debugConfigHandler.URL_MAIN and appends the cached auth
        // token as a query parameter.
        return debugConfigHandler.URL_MAIN + video_src + "?auth_token=" + authManager.authTokenCached + "&apikey=YOUR_API_KEY"
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdditionalContent> {
        override fun createFromParcel(parcel: Parcel): AdditionalContent = AdditionalContent(parcel)

        override fun newArray(size: Int): Array<AdditionalContent?> = arrayOfNulls(size)
    }

}
