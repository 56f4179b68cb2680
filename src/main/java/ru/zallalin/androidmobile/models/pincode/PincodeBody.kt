/*
 * Wraps a PIN code for sending, storing its bytes as Base64 without line breaks under the code
 * key.
 */
package ru.zallalin.androidmobile.models.pincode

import android.util.Base64

import com.google.gson.annotations.SerializedName

class PincodeBody(code: String) {
    @SerializedName("code")
    val code: String =
        Base64.encodeToString(code.toByteArray(), Base64.NO_WRAP)
}
