/*
 * Request body pairing the new email, serialized as email_new from the phone property, with the
 * password Base64-encoded from UTF-8 bytes.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64

import com.google.gson.annotations.SerializedName

class PutEmailChange (@SerializedName("email_new")
                    val phone: String,
                      _password: String
                      ) {

    @SerializedName("password")
    val password: String = Base64.encodeToString(
        _password.toByteArray(Charsets.UTF_8),
        Base64.NO_WRAP
    )

}
