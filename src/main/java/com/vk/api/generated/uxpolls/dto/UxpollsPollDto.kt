/*
 * Holds a poll from the API, mapped from JSON keys through the Gson annotations and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order: id, question count and then each question, triggers, completion message, then
 * a presence flag before the height and before the status. The nested status enum writes its
 * constant name and is rebuilt from it with valueOf.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param id - Poll ID
 * @param questions - Questions
 * @param triggers - Triggers
 * @param completionMessage - Completion message
 * @param initialHeight - Initial height
 * @param status - Poll status
 */
data class UxpollsPollDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("questions")
    val questions: List<UxpollsQuestionDto>,
    @SerializedName("triggers")
    val triggers: List<String>,
    @SerializedName("completion_message")
    val completionMessage: String? = null,
    @SerializedName("initial_height")
    val initialHeight: Int? = null,
    @SerializedName("status")
    val status: StatusDto? = null
) : Parcelable {
    /**
     * Poll status
     */
    enum class StatusDto(val value: String) : Parcelable {
        /**
         * Gson matches the SerializedName string in JSON, not the constant name; value holds the
         * same string.
         */
        @SerializedName("completed")
        COMPLETED("completed"),
        @SerializedName("expired")
        EXPIRED("expired");

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<StatusDto> {
            /**
             * Reads the single name string written by writeToParcel; valueOf throws on an unknown
             * name, and the !! throws on a null string.
             */
            override fun createFromParcel(parcel: Parcel): StatusDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<StatusDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        // Size first, then each question as a parcelable
        writeInt(questions.size)
        for (question in questions) {
            writeParcelable(question, flags)
        }
        writeStringList(triggers)
        writeString(completionMessage)
        // Each nullable field except the message gets a 1 or 0 flag int first, since a plain int
        // cannot mark null: a height of 300 writes 1 then 300, while null writes only 0.
        if (initialHeight != null) {
            writeInt(1)
            writeInt(initialHeight)
        } else {
            writeInt(0)
        }
        if (status != null) {
            writeInt(1)
            // Writes just the name, which is the one string StatusDto.createFromParcel reads back.
            writeString(status.name)
        } else {
            writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UxpollsPollDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): UxpollsPollDto = with(parcel) {
            UxpollsPollDto(
                id = readInt(),
                questions = run {
                    val size = readInt()
                    // Presized to the count read first; any null returned by readParcelable goes
                    // into the list, and the cast is unchecked.
                    val list = ArrayList<UxpollsQuestionDto?>(size)
                    var i = 0
                    while (i != size) {
                        list.add(readParcelable(UxpollsPollDto::class.java.classLoader))
                        i++
                    }
                    list as List<UxpollsQuestionDto>
                },
                triggers = createStringArrayList()!!,
                completionMessage = readString(),
                initialHeight = if (readInt() == 0) null else readInt(),
                status = if (readInt() != 0) StatusDto.CREATOR.createFromParcel(this) else null
            )
        }

        override fun newArray(size: Int): Array<UxpollsPollDto?> = arrayOfNulls(size)
    }
}
