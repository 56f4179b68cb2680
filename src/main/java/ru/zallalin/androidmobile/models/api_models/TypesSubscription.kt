/*
 * Lets the subscription type enum travel in a Parcel by writing the constant's name and reading it
 * back with valueOf.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

enum class TypesSubscription : Parcelable {
    GOOGLE, ITUNES, HUAWEI, START;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    /**
     * Naming the companion CREATOR gives the enum the static CREATOR field that Android uses to
     * rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<TypesSubscription> {
        override fun createFromParcel(parcel: Parcel): TypesSubscription {
            // Throws if the parcel holds null or a name that is not one of these constants.
            return TypesSubscription.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TypesSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
