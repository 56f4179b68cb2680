/*
 * Request body with a phone, a code, an optional notification_types list and an encoded password;
 * its list key lacks the s used in PostPhoneOtpConfirm.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPhonePassConfirm(
        @SerializedName("phone") val phone: String,
         _password: String,
         @SerializedName("code") val code: String,
        @SerializedName("notification_types") val notificationTypes: MutableList<String>?
)  {
   /**
    * Encoded once from the password's UTF-8 bytes, with NO_WRAP keeping the JSON string on one
    * line.
    */
   @SerializedName("password")
    val password: String = Base64.encodeToString(_password.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

}
