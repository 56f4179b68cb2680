/*
 * Unlink request that sends the password as UTF-8 bytes encoded in single-line Base64, computed
 * once when the object is built.
 */
package ru.zallalin.androidmobile.models.models_request

import android.util.Base64

import com.google.gson.annotations.SerializedName

class PostAuthYandexUnlink(
    _password: String
) {
    @SerializedName("password")
    val password = Base64.encodeToString(_password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
