/*
 * Holds one promo row item made of nullable fields and passes it between Android components as a
 * Parcelable. The private Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Computed properties build full URLs by prefixing debugConfigHandler.URL_MAIN: one
 * for the trailer with the cached auth token, and one for an image chosen by cls. Three getters
 * turn null identifiers into empty strings.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler

data class PrimeVideoMainRowData (
    val id: String?,
    val cls: String?,
    val alias: String?,
    val for_kids: Boolean?,
    val packshot: String?,
    val playback_options: String?,
    val prime_packshot: String?,
    val product_alias: String?,
    val product_id: String?,
    val product_title: String?,
    val thumbnail: String?,
    val title: String?,
    val trailer_src: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PrimeVideoMainRowData> {
        override fun createFromParcel(parcel: Parcel): PrimeVideoMainRowData {
            return PrimeVideoMainRowData(parcel)
        }

        override fun newArray(size: Int): Array<PrimeVideoMainRowData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them; swapping any two reads would shift
     * every later value into the wrong property.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        cls = parcel.readString(),
        alias = parcel.readString(),
        // a leading 0 marks a null value, otherwise the flag itself follows
        for_kids = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        packshot = parcel.readString(),
        playback_options = parcel.readString(),
        prime_packshot = parcel.readString(),
        product_alias = parcel.readString(),
        product_id = parcel.readString(),
        product_title = parcel.readString(),
        thumbnail = parcel.readString(),
        title = parcel.readString(),
        trailer_src = parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cls)
        dest.writeString(alias)
        // The nullable Boolean takes one or two ints: null writes just 0, true writes 1 then 1,
        // and false writes 1 then 0, matching the two reads in the constructor.
        if (for_kids == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (for_kids) 1 else 0)
        }
        dest.writeString(packshot)
        dest.writeString(playback_options)
        dest.writeString(prime_packshot)
        dest.writeString(product_alias)
        dest.writeString(product_id)
        dest.writeString(product_title)
        dest.writeString(thumbnail)
        dest.writeString(title)
        dest.writeString(trailer_src)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Appends trailer_src to the base URL, then adds the cached auth token and an apikey as query
     * parameters; the getter rebuilds the string on every access, so a changed cached token shows
     * up at once.
     */
    val trailerSrcUrl: String
        get() = debugConfigHandler.URL_MAIN + trailer_src + "?auth_token=" + authManager.authTokenCached + "&apikey=" + "YOUR_API_KEY"

    val primeVideoImage: String?
        get() {
            val baseUrl = debugConfigHandler.URL_MAIN

            // cls is matched exactly and case-sensitively: Movie uses thumbnail and Season uses
            // packshot, and any other value, including null, yields null.
            return when(cls) {
                "Movie" -> {
                    if(thumbnail.isNullOrEmpty())
                        null
                    else
                        baseUrl + thumbnail
                }
                "Season" -> {
                    if(packshot.isNullOrEmpty())
                        null
                    else
                        baseUrl + packshot
                }
                "Promo","Episode","Trailer" -> {
                    // Promo, Episode and Trailer prefer prime_packshot and fall back to packshot;
                    // for example prime_packshot "" with packshot "/p.jpg" gives URL_MAIN +
                    // "/p.jpg", while both empty gives null.
                    when {
                        !prime_packshot.isNullOrEmpty() -> baseUrl + prime_packshot
                        else -> {
                            if (!packshot.isNullOrEmpty()) {
                                baseUrl + packshot
                            } else null
                        }
                    }
                }
                else -> null
            }
        }

    /**
     * Each of these three getters returns an empty string when its backing field is null.
     */
    val primeVideoProductId: String
        get() = product_id ?: ""

    val primeVideoId: String
        get() = id ?: ""

    val primeVideoAlias: String
        get() = alias ?: ""
}
