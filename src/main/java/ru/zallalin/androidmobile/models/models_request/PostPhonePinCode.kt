/*
 * Request body with an optional phone, captcha and key, a required providers list, and a
 * Base64-encoded code.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets

class PostPhonePinCode(
        @SerializedName("phone") val phone: String?,
        @SerializedName("captcha") val captcha: String?,
        @SerializedName("providers") val providers: List<String>,
        @SerializedName("key") val key: String?,
        _code: String?
) {
    /**
     * The code is encoded from its UTF-8 bytes, so a code of "1234" is sent as "MTIzNA==".
     */
    @SerializedName("code")
    val code: String? = Base64.encodeToString(_code?.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

}
