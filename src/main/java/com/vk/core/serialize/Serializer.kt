package com.vk.core.serialize

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Writes and reads values in a fixed order. A StreamParcelable describes itself once, in
 * [StreamParcelable.serializeTo] and its [Creator], and is parcelled through it.
 */
abstract class Serializer {

    abstract fun writeInt(value: Int)
    abstract fun readInt(): Int
    abstract fun writeString(value: String?)
    abstract fun readString(): String?
    abstract fun writeParcelable(value: Parcelable?)
    abstract fun <T : Parcelable> readParcelable(classLoader: ClassLoader?): T?
    abstract fun writeSerializable(value: Serializable?)
    abstract fun <T : Serializable> readSerializable(): T?
    abstract fun writeBundle(value: Bundle?)
    abstract fun readBundle(classLoader: ClassLoader?): Bundle?

    fun writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)

    fun readBoolean(): Boolean = readInt() != 0

    /**
     * A presence flag, then the value.
     */
    fun writeIntOpt(value: Int?) {
        writeBoolean(value != null)
        if (value != null) writeInt(value)
    }

    fun readIntOpt(): Int? = if (readBoolean()) readInt() else null

    fun writeStreamParcelable(value: StreamParcelable?) = writeParcelable(value)

    fun <T : StreamParcelable> readStreamParcelable(classLoader: ClassLoader?): T? = readParcelable(classLoader)

    /**
     * The size (-1 for null), then each item.
     */
    fun writeParcelableList(list: List<Parcelable>?) {
        if (list == null) {
            writeInt(-1)
            return
        }
        writeInt(list.size)
        list.forEach { writeParcelable(it) }
    }

    fun <T : Parcelable> readParcelableList(classLoader: ClassLoader?): ArrayList<T>? {
        val size = readInt()
        if (size < 0) return null
        return ArrayList<T>(size).apply { repeat(size) { add(readParcelable<T>(classLoader)!!) } }
    }

    /**
     * A value that is parcelled through a Serializer.
     */
    interface StreamParcelable : Parcelable {
        fun serializeTo(s: Serializer)
    }

    abstract class StreamParcelableAdapter : StreamParcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = serializeTo(get(dest))
    }

    interface Creator<T : StreamParcelable> : Parcelable.Creator<T> {
        fun createFromSerializer(s: Serializer): T

        override fun createFromParcel(source: Parcel): T = createFromSerializer(get(source))
    }

    private class ParcelSerializer(private val parcel: Parcel) : Serializer() {
        override fun writeInt(value: Int) = parcel.writeInt(value)
        override fun readInt(): Int = parcel.readInt()
        override fun writeString(value: String?) = parcel.writeString(value)
        override fun readString(): String? = parcel.readString()
        override fun writeParcelable(value: Parcelable?) = parcel.writeParcelable(value, 0)
        override fun <T : Parcelable> readParcelable(classLoader: ClassLoader?): T? = parcel.readParcelable(classLoader)
        override fun writeSerializable(value: Serializable?) = parcel.writeSerializable(value)

        @Suppress("UNCHECKED_CAST")
        override fun <T : Serializable> readSerializable(): T? = parcel.readSerializable() as T?
        override fun writeBundle(value: Bundle?) = parcel.writeBundle(value)
        override fun readBundle(classLoader: ClassLoader?): Bundle? = parcel.readBundle(classLoader)
    }

    companion object {
        @JvmStatic
        fun get(parcel: Parcel): Serializer = ParcelSerializer(parcel)

        /**
         * The list as bytes, e.g. to keep it in a file; read back with [fromByteArrayList].
         */
        @JvmStatic
        fun toByteArrayList(list: List<StreamParcelable>): ByteArray {
            val parcel = Parcel.obtain()
            try {
                get(parcel).writeParcelableList(list)
                return parcel.marshall()
            } finally {
                parcel.recycle()
            }
        }

        @JvmStatic
        fun <T : StreamParcelable> fromByteArrayList(bytes: ByteArray, classLoader: ClassLoader?): List<T>? {
            val parcel = Parcel.obtain()
            try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                return get(parcel).readParcelableList(classLoader)
            } finally {
                parcel.recycle()
            }
        }
    }
}
