/*
 * Request body holding only a code, stored as the Base64 of its UTF-8 bytes without line wrapping.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPinCode(_code: String?) {
    @SerializedName("code")
    val code: String = Base64.encodeToString(_code?.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
}
