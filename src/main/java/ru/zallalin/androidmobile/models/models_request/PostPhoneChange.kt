/*
 * Request body sending a phone number under the key phone_new, together with an encoded password.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPhoneChange(
        @SerializedName("phone_new") val phone: String,
         _password: String
){
    /**
     * Holds the Base64 of the password's UTF-8 bytes, without line wrapping.
     */
    @SerializedName("password")
    val password: String = Base64.encodeToString(_password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
}
