/*
 * Holds a user's language settings as parsed by Gson and makes them Parcelable. The JSON key
 * "interface" fills interfaceString. The audio and subtitles fields stay mutable through
 * audioLanguage and subtitlesLanguage, which read and write the same backing fields. The Parcel
 * constructor must read the fields in exactly the order that writeToParcel writes them.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthLanguage(
    @SerializedName("interface")
    private val interfaceString: String?,
    private val content_lang: List<String>?,
    private var audio: String?,
    private var subtitles: String?
): Parcelable {
    var audioLanguage: String?
        get() = audio
        set(lang: String?){
            audio = lang
        }

    var subtitlesLanguage: String?
        get() = subtitles
        set(lang: String?){
            subtitles = lang
        }

    /**
     * A null content_lang is written as a null list, and createStringArrayList returns null for
     * it, so null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(interfaceString)
        parcel.writeStringList(content_lang)
        parcel.writeString(audio)
        parcel.writeString(subtitles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthLanguage> {
        override fun createFromParcel(parcel: Parcel): AuthLanguage {
            return AuthLanguage(parcel)
        }

        override fun newArray(size: Int): Array<AuthLanguage?> {
            return arrayOfNulls(size)
        }
    }
}
