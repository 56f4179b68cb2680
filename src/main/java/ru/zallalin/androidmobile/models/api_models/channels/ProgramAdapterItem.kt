/*
 * Holds one programme row of a channel schedule as a list item. fromChannelEpgItem builds it from
 * a ChannelEpgItem. writeToParcel and CREATOR carry it through a Parcel and back. isTimeInBorder
 * checks whether the current clock time falls between the start and stop strings. The parcel
 * layout is positional, so the writer and the creator must keep the same field order and the same
 * null markers.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class ProgramAdapterItem(
    val dateItem: String?,
    val titleProgram: String?,
    val startTime: String?,
    val stopTime: String?,
    val programFullTime: String?,
    val poster: String?,
    val isCatchup: Boolean,
    val startTimestamp: Long?,
    val ratingAge: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val description: String?,
    var notificationType: EpgNotificationType,
    val id: String?,
    val sourceId: String?,
) : AdapterItem(), Parcelable {

    companion object {
        /**
         * programFullTime joins the start and end titles with a spaced en dash, so 10:00 and 11:30
         * give "10:00 – 11:30".
         */
        fun fromChannelEpgItem(item: ChannelEpgItem): ProgramAdapterItem {
            return ProgramAdapterItem(
                dateItem = item.date,
                titleProgram = item.title,
                startTime = item.startTitle,
                stopTime = item.endTitle,
                programFullTime = "${item.startTitle} – ${item.endTitle}",
                poster = item.poster,
                isCatchup = item.isCatchup,
                startTimestamp = item.startTimestamp,
                ratingAge = item.ratingAge,
                seasonNumber = item.seasonNumber,
                episodeNumber = item.episodeNumber,
                description = item.description,
                notificationType = item.notificationType,
                id = item.id,
                sourceId = item.source_id
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramAdapterItem> {
            // Reads fields in exactly the order writeToParcel writes them. Each nullable number is
            // preceded by an int marker: 0 means null, and anything else means a value follows.
            override fun createFromParcel(parcel: Parcel) = ProgramAdapterItem(
                dateItem = parcel.readString(),
                titleProgram = parcel.readString(),
                startTime = parcel.readString(),
                stopTime = parcel.readString(),
                programFullTime = parcel.readString(),
                poster = parcel.readString(),
                isCatchup = parcel.readInt() != 0,
                startTimestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
                ratingAge = parcel.readString(),
                seasonNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                episodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                description = parcel.readString(),
                notificationType = EpgNotificationType.valueOf(parcel.readString()!!),
                id = parcel.readString(),
                sourceId = parcel.readString()
            )

            override fun newArray(size: Int): Array<ProgramAdapterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Compares only the time of day (HH:mm) of the program bounds with the current time.
    fun isTimeInBorder(): Boolean {
        // Formatting the current time and parsing it back drops the date, so all three values
        // share one base day and compare by time of day only.
        val sdf = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
        val currentTime = sdf.format(Calendar.getInstance().time)

        return try {
            // A null start or stop returns false from the whole function, not only from the try
            // block.
            val resStart = sdf.parse(startTime ?: return false)
            val resEnd = sdf.parse(stopTime ?: return false)
            val resCurrent = sdf.parse(currentTime)

            // untilEnd < 0 means now is past the stop time, which excludes the programme only when
            // start is not after stop. sinceStart < 0 always excludes it.
            val untilEnd = resEnd!!.time - resCurrent!!.time
            val sinceStart = resCurrent.time - resStart!!.time
            // Example: 10:00–11:30 at 10:45 gives true, and at 12:00 gives false. For 23:30–01:00,
            // 23:45 gives true, but 00:30 gives false, since sinceStart < 0.
            !(untilEnd < 0 && resStart <= resEnd) && sinceStart >= 0
        } catch (e: ParseException) {
            // A start or stop string that cannot be parsed counts as outside the range.
            false
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateItem)
        parcel.writeString(titleProgram)
        parcel.writeString(startTime)
        parcel.writeString(stopTime)
        parcel.writeString(programFullTime)
        parcel.writeString(poster)
        parcel.writeInt(if (isCatchup) 1 else 0)
        // A 0/1 presence marker goes before each nullable number, so null and zero stay distinct
        // after the item is read back.
        if (startTimestamp == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(startTimestamp)
        }
        parcel.writeString(ratingAge)
        if (seasonNumber == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(seasonNumber)
        }
        if (episodeNumber == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(episodeNumber)
        }
        parcel.writeString(description)
        // The enum is stored by constant name and restored with valueOf, so the name must match an
        // EpgNotificationType constant when read back.
        parcel.writeString(notificationType.name)
        parcel.writeString(id)
        parcel.writeString(sourceId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
