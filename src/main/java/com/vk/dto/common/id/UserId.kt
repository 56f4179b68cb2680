package com.vk.dto.common.id

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Id of a user or, negative, of a group, as the API sends it: a plain number in JSON.
 */
data class UserId(val value: Long) : Parcelable {

    override fun toString(): String = value.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
    }

    /**
     * Reads and writes the id as a JSON number; a string holding a number is accepted too.
     */
    class GsonAdapter : TypeAdapter<UserId>() {
        override fun write(out: JsonWriter, value: UserId?) {
            if (value == null) out.nullValue() else out.value(value.value)
        }

        override fun read(reader: JsonReader): UserId? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return UserId(reader.nextLong())
        }
    }

    companion object {
        @JvmField
        val DEFAULT = UserId(0L)

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserId> {
            override fun createFromParcel(parcel: Parcel): UserId = UserId(parcel.readLong())

            override fun newArray(size: Int): Array<UserId?> = arrayOfNulls(size)
        }
    }
}
