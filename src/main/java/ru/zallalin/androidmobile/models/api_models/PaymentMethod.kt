/*
 * Holds one payment method and flattens it through Parcel; writeToParcel and createFromParcel must
 * keep the same order: added, id, is_active, name, type, phone.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(
    val added: String?,
    val id: String? = null,
    val is_active: Boolean?,
    val name: String?,
    val type: String?,
    val phone: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(added)
        parcel.writeString(id)
        // A non-null is_active writes marker 1 inside let, then the outer writeInt writes 1 or 0;
        // null writes only 0.
        parcel.writeInt(is_active?.let {
            parcel.writeInt(1)
            if (is_active) 1 else 0
        } ?: 0)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            // For is_active false the reader sees 1 then 0, giving false; a lone 0 gives null.
            return PaymentMethod(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
