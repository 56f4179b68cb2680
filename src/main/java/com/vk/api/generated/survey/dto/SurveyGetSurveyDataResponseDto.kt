/*
 * Carries a survey data response whose fields Gson fills from the JSON keys, and passes it across
 * Android Parcels. writeToParcel and Creator must keep the same field order: match, then
 * iframeUrl, then iframeScript.
 */
package com.vk.api.generated.survey.dto

import parcelhelpers.BooleanParcelWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SurveyGetSurveyDataResponseDto(
    @SerializedName("match") public val match: Boolean? = null,
    @SerializedName("iframe_url") public val iframeUrl: String? = null,
    @SerializedName("iframe_script") public val iframeScript: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 stands for a null match, and the reader checks this int before reading any
        // boolean.
        if (match == null) {
            out.writeInt(0)
        } else {
            BooleanParcelWriter.write(out, 1, match)
        }
        out.writeString(iframeUrl)
        out.writeString(iframeScript)
    }

    public class Creator : Parcelable.Creator<SurveyGetSurveyDataResponseDto> {
        /**
         * If the first int is 0, match is null; otherwise a second int is read, where nonzero
         * means true (for example 1 then 0 gives false).
         */
        override fun createFromParcel(parcel: Parcel): SurveyGetSurveyDataResponseDto =
            SurveyGetSurveyDataResponseDto(
                match = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                iframeUrl = parcel.readString(),
                iframeScript = parcel.readString()
            )

        override fun newArray(size: Int): Array<SurveyGetSurveyDataResponseDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SurveyGetSurveyDataResponseDto> = Creator()
    }
}
