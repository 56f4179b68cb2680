/*
 * Describes a live match with an optional URL, score, state and two teams, filled from JSON by
 * Gson. writeToParcel writes the strings directly and puts an int marker before each nested
 * object. createFromParcel reads the values back in the same order, and each nested object is
 * built by that object's CREATOR only when its marker is nonzero.
 */
package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppWidgetsLiveMatchDto(
    @SerializedName("live_url")
    val liveUrl: String? = null,
    @SerializedName("score")
    val score: AppWidgetsMatchScoreDto? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("team_a")
    val teamA: AppWidgetsMatchTeamDto? = null,
    @SerializedName("team_b")
    val teamB: AppWidgetsMatchTeamDto? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveUrl)
        val score = this.score
        // With score null and teamA present, the sequence is liveUrl, 0, state, 1, then teamA's
        // fields, then teamB's marker.
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            score.writeToParcel(parcel, flags)
        }
        parcel.writeString(state)
        val teamA = this.teamA
        if (teamA == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teamA.writeToParcel(parcel, flags)
        }
        val teamB = this.teamB
        if (teamB == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teamB.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppWidgetsLiveMatchDto> {
        override fun createFromParcel(parcel: Parcel): AppWidgetsLiveMatchDto {
            // Named arguments are evaluated in written order here, which matches the write order.
            // The teamB check tests for nonzero first, but it decodes the marker the same way as
            // score and teamA.
            return AppWidgetsLiveMatchDto(
            liveUrl = parcel.readString(),
            score = if (parcel.readInt() == 0) null else AppWidgetsMatchScoreDto.CREATOR.createFromParcel(parcel),
            state = parcel.readString(),
            teamA = if (parcel.readInt() == 0) null else AppWidgetsMatchTeamDto.CREATOR.createFromParcel(parcel),
            teamB = if (parcel.readInt() != 0) AppWidgetsMatchTeamDto.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<AppWidgetsLiveMatchDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppWidgetsLiveMatchDto> = Creator()
    }
}
