/*
 * Carries one experiment's settings and flattens them into a Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable list or Boolean
 * is preceded by an int marker: 0 for null, 1 for present. Group tags are nested by delegating to
 * ExperimentGroupTagNew's own write and read methods.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class ExperimentData(
    val _id: String?,
    val android_app_version: String?,
    val experiment_name: String?,
    val group_tags: List<ExperimentGroupTagNew>?,
    val initialization_screen: String?,
    val initialization_tag: String?,
    val is_virtual_enabled: Boolean?,
    val status: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(android_app_version)
        parcel.writeString(experiment_name)
        // A null list writes only the 0 marker. A present one writes 1, its size, then each tag,
        // so an empty list writes 1, 0.
        if (group_tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(group_tags.size)
            group_tags.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(initialization_screen)
        parcel.writeString(initialization_tag)
        // A present Boolean takes two ints: true writes 1, 1 and false writes 1, 0.
        if (is_virtual_enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_virtual_enabled) 1 else 0)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExperimentData> {
        override fun createFromParcel(parcel: Parcel): ExperimentData {
            val _id = parcel.readString()
            val android_app_version = parcel.readString()
            val experiment_name = parcel.readString()
            val group_tags = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Capacity comes from the size just read, and the loop must consume exactly that
                // many tags or the strings after them are read out of place.
                val list = ArrayList<ExperimentGroupTagNew>(size)
                for (i in 0 until size) {
                    list.add(ExperimentGroupTagNew.createFromParcel(parcel))
                }
                list
            }
            val initialization_screen = parcel.readString()
            val initialization_tag = parcel.readString()
            val is_virtual_enabled = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            // The marker test is the reverse of the earlier ones but reads the same layout: a
            // marker of 1 followed by the value, or a lone 0 for null.
            val status = if (parcel.readInt() != 0)  {
                parcel.readInt() != 0
            } else {
                null
            }
            return ExperimentData(_id, android_app_version, experiment_name, group_tags, initialization_screen, initialization_tag, is_virtual_enabled, status)
        }

        override fun newArray(size: Int): Array<ExperimentData?> = arrayOfNulls(size)
    }
}
