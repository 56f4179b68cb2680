/*
 * Request body for setting a PIN code with an optional is_everytime flag.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64

import com.google.gson.annotations.SerializedName

class PutPinCode (
                    _code: String?,
                    @SerializedName("is_everytime")
                    val is_everytime: Boolean?
) {

    /**
     * The code is stored Base64-encoded from its UTF-8 bytes, without line breaks.
     */
    @SerializedName("code")
    val code: String = Base64.encodeToString(_code?.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
