/*
 * Wraps the result of a coupon activation as an EnumPromocodeActivateResponse so it can cross a
 * Parcel. The create and createError factories set it through the private constructor. Parceling
 * writes the enum as a Serializable, and Creator restores it through the Parcel constructor. Only
 * the public no-argument constructor leaves the response null.
 */
package ru.zallalin.androidmobile.data

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseCouponActivate

class CouponActivateResponse() : Parcelable {
    var response: EnumPromocodeActivateResponse? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes response as a serializable value so it survives parceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(response)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponActivateResponse> = Creator()

        fun create(
            code: Int,
            json: ResponseCouponActivate?
        ): CouponActivateResponse {
            // Uses msg first, then message, and falls back to an empty string when json is null or
            // both are absent.
            val message: String = json
                ?.run { msg ?: this.message }
                ?: ""
            // When json is null, a failure result is still built from the HTTP code, with an empty
            // code name.
            val response = json
                ?.run {
                    EnumPromocodeActivateResponse.getResponseByCodeName(success, code, this.code, message, data)
                }
                ?: EnumPromocodeActivateResponse.getResponseByCodeName(false, code, "", message)
            return CouponActivateResponse(response)
        }

        fun createError(
            responseCode: Int,
            message: String?,
            code: String?
        ): CouponActivateResponse {
            // Always reports failure, and passes a null message or code on unchanged.
            val response = EnumPromocodeActivateResponse.getResponseByCodeName(false, responseCode, code, message)
            return CouponActivateResponse(response)
        }
    }

    private constructor(response: EnumPromocodeActivateResponse) : this() {
        this.response = response
    }

    class Creator : Parcelable.Creator<CouponActivateResponse> {
        /**
         * Reads back the serializable response written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CouponActivateResponse {
            return CouponActivateResponse(parcel)
        }

        override fun newArray(size: Int): Array<CouponActivateResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the serializable response written by writeToParcel.
     */
    private constructor(`in`: Parcel) : this() {
        // The nullable cast lets a response that was null when written read back as null.
        response = `in`.readSerializable() as EnumPromocodeActivateResponse?
    }
}
