/*
 * Request body with a phone, an optional captcha and key, and an encoded password.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPhoneAdd(
        @SerializedName("phone") val phone: String,
         _password: String,
         @SerializedName("captcha") val captcha: String?,
         @SerializedName("key") val key: String?) {
    /**
     * Only this encoded form is kept, because the raw constructor argument is not a property.
     */
    @SerializedName("password")
    val password: String =
        Base64.encodeToString(_password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

}
