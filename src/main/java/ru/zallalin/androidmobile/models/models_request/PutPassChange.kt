/*
 * Request body carrying the current and new passwords.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64

import com.google.gson.annotations.SerializedName

class PutPassChange(_password: String,
                    _new_password: String
                    ) {
    /**
     * Each constructor argument is converted to UTF-8 bytes and Base64-encoded on one line, since
     * NO_WRAP omits line breaks.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(
        _password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP
    )

    @SerializedName("new_password")
    val new_password: String = Base64.encodeToString(
        _new_password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP
    )
}
