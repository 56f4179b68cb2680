package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Выбранные языки пользователя.
 *
 * @param interfaceString язык интерфейса(а)
 * @param content_lang    язык(и) контента
 * @param audio           предпочтительный голосовой язык
 * @param subtitles       предпочтительные языки субтитров
 */
data class AuthLanguage(
    @SerializedName("interface")
    private var interfaceString: String?,
    private var content_lang: List<String>?,
    private var audio: String?,
    private var subtitles: String?
) : Parcelable {

    /**
     * Получить язык интерфейса(а).
     *
     * @return язык интерфейса(а)
     */
    val interfaceLanguage: String?
        get() = interfaceString

    /**
     * Получить язык(и) контента.
     *
     * @return язык(и) контента
     */
    val contentLanguages: List<String>?
        get() = content_lang

    /**
     * Получить предпочтительный голосовой язык.
     *
     * @return предпочтительный голосовой язык
     */
    /**
     * Установить предпочтительный голосовой язык.
     *
     * @param lang предпочтительный голосовой язык
     */
    var audioLanguage: String?
        get() = audio
        set(lang) {
            audio = lang
        }

    /**
     * Получить предпочтительные языки субтитров.
     *
     * @return предпочтительные языки субтитров
     */
    /**
     * Установить предпочтительные языки субтитров.
     *
     * @param lang предпочтительные языки субтитров
     */
    var subtitlesLanguage: String?
        get() = subtitles
        set(lang) {
            subtitles = lang
        }

    /**
     * No file descriptors are written, so no special contents flag is reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: interface, content languages,
     * audio, subtitles.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(interfaceString)
        // A null list is written as a marker that createStringArrayList reads back as null, so
        // null survives the round trip.
        out.writeStringList(content_lang)
        out.writeString(audio)
        out.writeString(subtitles)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthLanguage> = object : Parcelable.Creator<AuthLanguage> {
            override fun createFromParcel(parcel: Parcel): AuthLanguage {
                // Arguments follow the constructor order, which is also the write order;
                // reordering either side mixes up the languages.
                return AuthLanguage(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AuthLanguage?> {
                // Android requires this for typed arrays; elements stay null until filled.
                return arrayOfNulls(size)
            }
        }
    }
}
