/*
 * Carries one user's answer to a poll question, mapped from JSON by Gson and moved across Parcel
 * by hand. writeToParcel emits the question id, then the optional numeric list with a presence
 * marker, then the text. Creator.createFromParcel reads these fields in exactly that order, so any
 * change to a field must be made in both places or later fields will be read from the wrong bytes.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param questionId - Идентификатор вопроса
 * @param numeric - Значения пользователя на каждый вопрос
 * @param text - Текст кастомного ответа пользователя
 */
data class UxpollsAnswerDto(
    @SerializedName("question_id")
    val questionId: Int,
    @SerializedName("numeric")
    val numeric: List<Int>? = null,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(questionId)
        // 0 marks a missing list; otherwise 1, the size and the values follow
        if (numeric == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(numeric.size)
            numeric.forEach { out.writeInt(it) }
        }
        // writeString accepts null, so text needs no marker of its own; it is written last and
        // must be read last.
        out.writeString(text)
    }

    class Creator : Parcelable.Creator<UxpollsAnswerDto> {
        override fun createFromParcel(parcel: Parcel): UxpollsAnswerDto {
            val questionId = parcel.readInt()
            // A marker of 0 restores null rather than an empty list, so the two stay distinct; for
            // example, listOf(3, 5) is written as 1, 2, 3, 5.
            val numeric = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                var i = 0
                // Stops once i reaches size; a size of 0 reads nothing and yields an empty list.
                while (i != size) {
                    list.add(parcel.readInt())
                    i++
                }
                list
            }
            return UxpollsAnswerDto(
                questionId = questionId,
                numeric = numeric,
                text = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UxpollsAnswerDto?> = arrayOfNulls(
            size
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UxpollsAnswerDto> = Creator()
    }
}
