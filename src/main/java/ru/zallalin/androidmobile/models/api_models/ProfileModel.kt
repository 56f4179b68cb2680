/*
 * Holds a user profile that Gson fills from JSON, where "_id" maps to profileId. It copies itself
 * through a Parcel and converts to a PutProfileModel for update requests. The optional language is
 * flagged 0 or 1 ahead of its nested data.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.zallalin.androidmobile.models.models_request.PutProfileModel

data class ProfileModel(
    @SerializedName("_id")
    var profileId: String = "",
    var avatar: String? = "",
    var child: Boolean = false,
    var fullname: String = "",
    var main: Boolean = false,
    var language: AuthLanguage? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
        parcel.writeString(avatar)
        // Booleans are stored as ints 1 or 0 and read back with != 0.
        parcel.writeInt(if (child) 1 else 0)
        parcel.writeString(fullname)
        parcel.writeInt(if (main) 1 else 0)
        if (language == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The safe call is needed because language is a mutable var, so the null check above
            // does not smart-cast it.
            language?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileModel> {
        override fun createFromParcel(parcel: Parcel): ProfileModel {
            // The !! on profileId and fullname throws if the parcel holds null at those positions.
            return ProfileModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else AuthLanguage.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProfileModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments are positional in PutProfileModel's order, which differs from this class's order.
     * The main flag is not passed.
     */
    fun toPutProfileModel() = PutProfileModel(
        fullname,
        avatar,
        child,
        profileId,
        language
    )
}
